/*
 * Callback for a view click, passing the view and a string id.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;

public interface OnIdClickListener {

    void onItemClick(View view, String id);
}
