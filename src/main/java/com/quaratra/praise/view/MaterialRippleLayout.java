package com.quaratra.praise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The library's ripple layout under the app's own name; its builder comes from the library. */
public class MaterialRippleLayout extends com.balysv.materialripple.MaterialRippleLayout {

    /**
     * Only the XML constructor exists, so this class is made from layouts.
     */
    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RippleBuilder on(View view) {
        // Only delegates; there is no builder of this subclass's own.
        return com.balysv.materialripple.MaterialRippleLayout.on(view);
    }
}
