/*
 * A prompt that cannot be cancelled. Its views are found once in the constructor and handed out by
 * getters, so callers set the texts and the button click handlers themselves.
 */
package com.quaratra.praise.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quaratra.praise.common_util.R;

/** A prompt with a title, a text and two buttons: agree ("force") and quit. It is not cancelable. */
public class PromptDocDialog extends Dialog {
    private final TextView title;
    private final TextView desc;
    private final View force;
    private final View quit;

    public PromptDocDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_prompt_doc);
        // Back and outside taps are both ignored, so the dialog closes only when caller code
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        title = findViewById(R.id.tv_prompt_title);
        desc = findViewById(R.id.tv_prompt_desc);
        force = findViewById(R.id.tv_prompt_force);
        quit = findViewById(R.id.tv_prompt_quit);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDesc() {
        return desc;
    }

    public View getForce() {
        return force;
    }

    public View getQuit() {
        return quit;
    }
}
