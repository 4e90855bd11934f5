/*
 * Stand-in for yangchong's folding text view (com.ycbjie.expandlib, not served): a text longer
 * than the fold line count shows its first lines, cut with "…" and the unfold label; tapping the
 * label shows the whole text, followed by the fold label that folds it again. Without an unfold
 * label the text is cut at the fold line count only.
 */
package com.ycbjie.expandlib;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class FolderTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "…";
    private CharSequence fullText = "";
    private int foldLine = 3;
    private String foldText = "";
    private String unfoldText = "";
    private boolean unfolded;
    private boolean shaping;
    private int shapedWidth = -1;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setFoldLine(int foldLine) {
        this.foldLine = foldLine;
        reshape();
    }

    public void setFoldText(String foldText) {
        this.foldText = foldText == null ? "" : foldText;
        reshape();
    }

    public void setUnfoldText(String unfoldText) {
        this.unfoldText = unfoldText == null ? "" : unfoldText;
        reshape();
    }

    /** The colour of the fold and unfold labels. */
    public void setLinkColor(int color) {
        setLinkTextColor(color);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!shaping) {
            fullText = text == null ? "" : text;
            unfolded = false;
            shapedWidth = -1;
        }
        super.setText(text, type);
    }

    private void reshape() {
        shapedWidth = -1;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || width == shapedWidth) return;
        shapedWidth = width;
        shaping = true;
        super.setText(shaped(width), BufferType.SPANNABLE);
        shaping = false;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The text as it shows at that width: whole, or folded with its label. */
    private CharSequence shaped(int width) {
        if (layout(fullText, width).getLineCount() <= foldLine) return fullText;
        if (unfolded) {
            return foldText.isEmpty() ? fullText : withLabel(fullText, foldText, false);
        }
        CharSequence cut = fullText.subSequence(0, layout(fullText, width).getLineEnd(foldLine - 1));
        CharSequence folded = withLabel(cut, unfoldText, true);
        while (cut.length() > 0 && layout(folded, width).getLineCount() > foldLine) {
            cut = cut.subSequence(0, cut.length() - 1);
            folded = withLabel(cut, unfoldText, true);
        }
        return folded;
    }

    private CharSequence withLabel(CharSequence text, String label, boolean unfold) {
        SpannableStringBuilder shown = new SpannableStringBuilder(unfold ? TextUtils.concat(text, ELLIPSIS) : text);
        if (label.isEmpty()) return shown;
        int start = shown.length();
        shown.append(label);
        shown.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                unfolded = unfold;
                reshape();
            }
        }, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return shown;
    }

    private Layout layout(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding()).build();
    }
}
