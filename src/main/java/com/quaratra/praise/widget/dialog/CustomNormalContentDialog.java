/*
 * Inflates the normal-content layout once in the constructor and exposes its title, content,
 * confirm and cancel TextViews. Callers set texts and click listeners themselves, because the
 * dialog sets none; closing the dialog from a button is therefore up to the caller.
 */
package com.quaratra.praise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quaratra.praise.common_util.R;

/** A centred dialog with a title, a text, and confirm and cancel buttons. */
public class CustomNormalContentDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvConfirm;
    private final TextView tvCancel;

    public CustomNormalContentDialog(Context context) {
        super(context);
        // setContentView must run before the lookups below, or findViewById finds nothing.
        setContentView(R.layout.dialog_normal_content);
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvContent = findViewById(R.id.tv_dialog_content);
        tvConfirm = findViewById(R.id.tv_dialog_confirm);
        tvCancel = findViewById(R.id.tv_dialog_cancel);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvConfirm() {
        return tvConfirm;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }
}
