/*
 * The update prompt. Its views are found once in the constructor and handed out by getters;
 * callers fill in the version, notes and size and attach the close and update click handlers.
 */
package com.quaratra.praise.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quaratra.praise.common_util.R;

/** The new-version dialog: version, what is new, package size, update ("force") and close. */
public class UpdateDialog extends Dialog {
    private final TextView version;
    private final TextView desc;
    private final TextView size;
    private final View close;
    private final View force;

    public UpdateDialog(Context context) {
        super(context);
        // The content is set in the constructor, so the getters return views before the dialog is
        // first shown.
        setContentView(R.layout.dialog_update);
        version = findViewById(R.id.tv_update_version);
        desc = findViewById(R.id.tv_update_desc);
        size = findViewById(R.id.tv_update_size);
        close = findViewById(R.id.iv_update_close);
        force = findViewById(R.id.tv_update_force);
    }

    /** Whether back and a tap outside close the dialog. */
    public void setIsCancelable(boolean cancelable) {
        // Both flags are set together. With false, the dialog stays open until caller code
        // dismisses it.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public TextView getVersion() {
        return version;
    }

    public TextView getDesc() {
        return desc;
    }

    public TextView getSize() {
        return size;
    }

    public View getClose() {
        return close;
    }

    public View getForce() {
        return force;
    }
}
