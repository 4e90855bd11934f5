package com.quaratra.planet.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quaratra.planet.R;

public class DialogUtil {
    /** A small waiting dialog with a message; it closes when the caller dismisses it. */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        // Back and taps outside do not close it; the caller shows it and must dismiss it.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_loading)).setText(text);
        return dialog;
    }
}
