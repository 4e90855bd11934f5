package com.quaratra.praise.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.quaratra.praise.common_util.R;

/** A dialog asking for one line of text: a title, the input and a submit button ("force"). */
public class WithdrawDocDialog extends Dialog {
    private final TextView title;
    private final EditText input;
    private final TextView force;

    public WithdrawDocDialog(Context context) {
        super(context);
        // Views are found right after setContentView, so the getters work before show.
        setContentView(R.layout.dialog_withdraw_doc);
        title = findViewById(R.id.tv_doc_title);
        input = findViewById(R.id.et_doc_input);
        force = findViewById(R.id.tv_doc_force);
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * The caller reads the text; nothing here checks it.
     */
    public EditText getInput() {
        return input;
    }

    public TextView getForce() {
        return force;
    }
}
