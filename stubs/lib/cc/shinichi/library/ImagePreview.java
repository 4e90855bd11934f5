package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.listener.OnBigImageClickListener;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;
import cc.shinichi.library.view.listener.OnBigImagePageChangeListener;
import cc.shinichi.library.view.listener.OnOriginProgressListener;

/**
 * Stand-in for BigImageViewPager's ImagePreview: one shared configuration, set fluently, then
 * start() opens the full-screen viewer (ImagePreviewActivity) on it.
 */
public class ImagePreview {
    /** A progress layout with a ring (sh_progress_view) and its percentage (sh_progress_text). */
    public static final int PROGRESS_THEME_CIRCLE_TEXT = R.layout.sh_default_progress_layout;

    public enum LoadStrategy { Default, AlwaysOrigin, AlwaysThumb, NetworkAuto, Auto }

    private static final ImagePreview INSTANCE = new ImagePreview();
    Context context;
    final List<String> images = new ArrayList<>();
    int index;
    LoadStrategy loadStrategy = LoadStrategy.Default;
    int zoomTransitionDuration = 200;
    boolean enableClickClose = true, enableDragClose, showDownButton = true, showIndicator = true;
    int closeIconResId, downIconResId, errorPlaceHolder, progressLayoutId = -1;
    OnBigImageClickListener clickListener;
    OnBigImageLongClickListener longClickListener;
    OnBigImagePageChangeListener pageChangeListener;
    OnOriginProgressListener progressListener;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    public ImagePreview setImage(String image) {
        images.clear();
        images.add(image);
        return this;
    }

    /**
     * Strategy, zoom duration, drag-close and close icon are only stored here, since
     * ImagePreviewActivity does not read them, while BigImageViewPager's viewer applies them.
     */
    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int ms) {
        zoomTransitionDuration = ms;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enable) {
        enableClickClose = enable;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enable) {
        enableDragClose = enable;
        return this;
    }

    public ImagePreview setCloseIconResId(int resId) {
        closeIconResId = resId;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        showDownButton = show;
        return this;
    }

    public ImagePreview setDownIconResId(int resId) {
        downIconResId = resId;
        return this;
    }

    public ImagePreview setShowIndicator(boolean show) {
        showIndicator = show;
        return this;
    }

    public ImagePreview setErrorPlaceHolder(int resId) {
        errorPlaceHolder = resId;
        return this;
    }

    public ImagePreview setBigImageClickListener(OnBigImageClickListener listener) {
        clickListener = listener;
        return this;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener listener) {
        longClickListener = listener;
        return this;
    }

    public ImagePreview setBigImagePageChangeListener(OnBigImagePageChangeListener listener) {
        pageChangeListener = listener;
        return this;
    }

    public ImagePreview setProgressLayoutId(int layoutId, OnOriginProgressListener listener) {
        progressLayoutId = layoutId;
        progressListener = listener;
        return this;
    }

    /** Opens the viewer on the pictures, at the index set (kept within the list). */
    public void start() {
        if (images.isEmpty()) return;
        index = Math.max(0, Math.min(index, images.size() - 1));
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
