package com.quaratra.praise.RoundedImageView;

import android.content.Context;
import android.util.AttributeSet;

/** The rounded image view under the library module's name: makeramen's RoundedImageView. */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        // This constructor is the one used when the view is inflated from XML.
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
