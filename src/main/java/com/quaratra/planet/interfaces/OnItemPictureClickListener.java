/*
 * Reports a tapped picture with its view id, position, url, all urls and ImageView.
 */
package com.quaratra.planet.interfaces;

import android.widget.ImageView;

import java.util.List;

public interface OnItemPictureClickListener {

    void onItemPictureClick(int viewId, int position, String url, List<String> urls, ImageView imageView);
}
