/*
 * A comment box anchored to the bottom of the screen: the constructor inflates the layout,
 * stretches the window to the full width and asks for the soft keyboard when the dialog shows. A
 * tap on send trims the text. Empty text only shows a toast; otherwise the listener gets the text,
 * the field is cleared and the dialog is dismissed. Every dismiss, whether from send or not,
 * reaches the listener's dismiss through the dismiss listener set in the constructor.
 */
package com.quaratra.planet.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quaratra.planet.R;
import com.quaratra.praise.common_util.ToastUtils;

/**
 * The comment box at the bottom of the screen: a line of text and a send button. Send hands the
 * text to the listener and closes the box; the listener hears every close.
 */
public class InputTextMsgDialog extends Dialog {
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_input_text_msg);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        EditText input = findViewById(R.id.et_input_message);
        TextView send = findViewById(R.id.tv_comment_send);
        send.setOnClickListener(v -> {
            // Trimming makes input of only spaces count as empty: "  " becomes "" and only shows
            // the toast.
            String msg = input.getText().toString().trim();
            if (msg.isEmpty()) {
                ToastUtils.show(context.getString(R.string.post_comment_empty));
                return;
            }
            if (mOnTextSendListener != null) mOnTextSendListener.onTextSend(msg);
            // The same instance keeps its views, so clearing the field before dismiss makes the
            // next show start empty.
            input.setText("");
            dismiss();
        });
        // Dialog keeps one dismiss listener, so a later setOnDismissListener call on this dialog
        // would replace this one and the listener would stop hearing closes.
        setOnDismissListener(d -> {
            if (mOnTextSendListener != null) mOnTextSendListener.dismiss();
        });
    }

    /**
     * Both lambdas read the field when they run, so the listener can be set before or after show;
     * with null, both calls are skipped.
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }
}
