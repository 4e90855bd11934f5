/*
 * A TextView that applies a DIN font from the app's assets, chosen by the dinTypeface attribute.
 * The constructors all pass through init, which reads the attribute and then calls
 * applyDinTypeface. If the attribute is absent, the font is medium.
 */
package com.quaratra.planet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quaratra.planet.R;

public class CommonTextView extends AppCompatTextView {
    /**
     * Values of the dinTypeface attribute. Only BOLD, MEDIUM and BOOK map to a font file; the
     * others keep the typeface the view already has.
     */
    static final int BOLD = 0;
    static final int MEDIUM = 1;
    static final int HEAVY = 2;
    static final int BOOK = 3;
    static final int LIGHT = 4;
    static final int NORMAL = 5;

    private Context context;

    private int dinTypeface;

    public CommonTextView(Context context) {
        this(context, null);
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // No default style resource is passed, so only the XML attributes, the theme and
        // defStyleAttr can set dinTypeface.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTextView, defStyleAttr, 0);
        if (typedArray != null) {
            dinTypeface = typedArray.getInt(R.styleable.CommonTextView_dinTypeface, MEDIUM);
        }
        typedArray.recycle();
        applyDinTypeface();
    }

    /**
     * Each call loads a new Typeface from assets. BOOK maps to the DINPro-Black file.
     */
    public void applyDinTypeface() {
        if (dinTypeface == BOLD) {
            this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Bold.otf"));
        } else if (dinTypeface == MEDIUM) {
            this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf"));
        } else if (dinTypeface == BOOK) {
            this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Black.otf"));
        }
    }
}
