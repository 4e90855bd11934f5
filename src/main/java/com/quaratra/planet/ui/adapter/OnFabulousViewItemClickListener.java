/*
 * Callback for a row view click, passing the view and its position.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;

public interface OnFabulousViewItemClickListener {

    void onItemClick(View view, int position);
}
