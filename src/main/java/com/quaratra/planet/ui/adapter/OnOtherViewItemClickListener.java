/*
 * Callback that passes a clicked view and its position to the listener.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;

public interface OnOtherViewItemClickListener {
    void onItemClick(View view, int position);

}
