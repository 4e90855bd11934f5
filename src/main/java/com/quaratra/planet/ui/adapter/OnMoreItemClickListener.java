/*
 * Callback for a click, passing the clicked view and a position.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;

public interface OnMoreItemClickListener {

    void onItemClick(View view, int position);
}
