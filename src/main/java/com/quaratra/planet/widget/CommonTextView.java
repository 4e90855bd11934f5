/*
 * Text view that picks a bundled font file from a dinTypeface attribute. Every constructor funnels
 * into init, which reads the attribute (MEDIUM when unset); applyDinTypeface then loads the
 * matching asset.
 */
package com.quaratra.planet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quaratra.planet.R;

public class CommonTextView extends AppCompatTextView {

    private int dinTypeface;
    private Context context;

    /**
     * Codes compared against the dinTypeface attribute value; only BOLD, MEDIUM and BOOK select a
     * font in applyDinTypeface.
     */
    final static int BOLD = 0;
    final static int MEDIUM = 1;
    final static int HEAVY = 2;
    final static int BOOK = 3;
    final static int LIGHT = 4;
    final static int NORMAL = 5;

    public CommonTextView(Context context) {
        this(context, null);
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is kept because applyDinTypeface reads assets from it after construction.
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTextView, defStyleAttr, 0);
        if (typedArray != null) {
            dinTypeface = typedArray.getInt(R.styleable.CommonTextView_dinTypeface, MEDIUM); //如果没有设置默认显示字体为1
        }
        // Recycled before the font is applied, since only the copied int is needed afterwards.
        typedArray.recycle();
        applyDinTypeface();
    }

    /**
     * 设置字体
     */
    public void applyDinTypeface() {
        // Any other code, such as HEAVY, LIGHT or NORMAL, matches no branch and leaves the
        // typeface the superclass set. Each call creates a new Typeface from the asset.
        if (dinTypeface == BOLD) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Bold.otf"));
        } else if (dinTypeface == MEDIUM) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf"));
        } else if (dinTypeface == BOOK) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Black.otf"));
        }
    }
}
