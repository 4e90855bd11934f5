/*
 * Callback for a click, passing the clicked view and a row position.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);

}
