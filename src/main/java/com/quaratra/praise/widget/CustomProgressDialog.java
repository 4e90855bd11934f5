package com.quaratra.praise.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quaratra.praise.common_util.R;

/** A waiting spinner while a request runs; the back key does not close it. */
public class CustomProgressDialog extends Dialog {
    public CustomProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        // Without this the back key or a touch outside would close the spinner while the request
        // still runs.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_loading)).setText(R.string.please_wait);
    }
}
