/*
 * A NineGridLayout that loads each cell's picture with Picasso and passes taps to an
 * OnItemPictureClickListener. Each tap also carries the index of the row that owns the grid.
 * Callers set itemPosition and the listener before the grid is used; displayImage returns at once
 * when there is no context.
 */
package com.quaratra.planet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.quaratra.planet.R;
import com.quaratra.planet.interfaces.OnItemPictureClickListener;
import com.quaratra.planet.utils.CircleCornerForm;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GridLayout extends NineGridLayout {

    private static final String TAG = "GridLayout";
    private Context context;
    private OnItemPictureClickListener listener;
    private int itemPosition;

    public GridLayout(Context context) {
        this(context, null);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    protected void displayImage(int position, RatioImageView imageView, String url) {
        if (context == null || url.equals(imageView.getTag())) {
            return;
        }
        imageView.setTag(null);
        Log.i(TAG, "displayImage: "+url+"position : "+position);
        // Each picture is decoded at 720×720, centre-cropped, and skips the memory cache for both
        // reading and writing. RGB_565 uses 2 bytes per pixel instead of 4, so a 720×720 bitmap
        // takes about 1 MB.
        Picasso.with(context).load(url).resize(720, 720).centerCrop()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(R.mipmap.defult_loading_img).error(R.mipmap.defult_loading_img)
                .transform(new CircleCornerForm(mContext)).config(Bitmap.Config.RGB_565).into(imageView);
        imageView.setCornerRadius(20);
        imageView.setTag(position);
        // The URL becomes the transition name, so each cell can be paired with a shared-element
        // transition for the same picture.
        imageView.setTransitionName(url);
    }

    @Override
    protected void onClickImage(int position, String url, List<String> urlList, ImageView imageView) {
        // The listener must be set before any tap. itemPosition is 0 unless setItemPosition was
        // called.
        listener.onItemPictureClick(itemPosition, position, url, urlList, imageView);
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setListener(OnItemPictureClickListener listener) {
        this.listener = listener;
    }
}
