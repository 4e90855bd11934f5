/* Part of the StackLabel stand-in (see com.kongzue.stacklabelview.StackLabel). */
package com.kongzue.stacklabelview.interfaces;

import android.view.View;

public interface OnLabelClickListener {
    void onClick(int position, View v, String label);
}
