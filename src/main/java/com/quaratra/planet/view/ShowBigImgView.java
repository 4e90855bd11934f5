/*
 * Opens a full-screen image preview through the ImagePreview library, starting at a given index in
 * a list of image URLs. BigImgShow sets the load strategy field and then branches on list size.
 * Two or more URLs get a full chain of settings with logging callbacks and a progress display for
 * original-image loading. Exactly one URL gets only the context and the single image before
 * start(). An empty list does nothing.
 */
package com.quaratra.planet.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageClickListener;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;
import cc.shinichi.library.view.listener.OnBigImagePageChangeListener;
import cc.shinichi.library.view.listener.OnOriginProgressListener;

import com.quaratra.planet.R;

import java.util.List;

public class ShowBigImgView {
    private static final String TAG = "ShowBigImgView";
    /**
     * Holds the strategy passed to the library; each BigImgShow call overwrites it, so the
     * starting value is not what gets used.
     */
    ImagePreview.LoadStrategy loadStrategy = ImagePreview.LoadStrategy.Default;

    /**
     * Example: five URLs with position 2 open the preview on the third image; one URL ignores
     * position entirely.
     */
    public void BigImgShow(Context context, List<String> urls, int position) {
        loadStrategy = ImagePreview.LoadStrategy.AlwaysThumb;
        // The second assignment replaces the first, so the value passed to setLoadStrategy below
        // is NetworkAuto.
        loadStrategy = ImagePreview.LoadStrategy.NetworkAuto;

        // A list of several pictures goes through the full configuration; position is passed as a
        // zero-based start index and is not range-checked here.
        if (urls.size() > 1) {
            // Every setting is applied to the object from getInstance() in one builder chain, and
            // only start() at the end opens the preview, so settings must come before it.
            ImagePreview
                    .getInstance()
                    // 上下文
                    .setContext(context)
                    // 设置从第几张开始看；（索引从0开始）
                    .setIndex(position)
                    // 即将显示的图片数据
                    .setImageList(urls)
                    // 加载策略
                    .setLoadStrategy(loadStrategy)
                    // 点击缩放动画时长（毫秒）
                    .setZoomTransitionDuration(300)
                    // 开启点击退出
                    .setEnableClickClose(true)
                    // 开启下拉退出
                    .setEnableDragClose(true)
                    // 设置关闭按钮图标
                    .setCloseIconResId(R.drawable.ic_action_close)
                    // 不显示保存按钮
                    .setShowDownButton(false)
                    // 设置保存按钮图标
                    .setDownIconResId(R.drawable.icon_download_new)
                    // 显示指示器
                    .setShowIndicator(true)
                    // 自定义“加载失败”时的图片
                    .setErrorPlaceHolder(R.drawable.load_failed)
                    // 以下是自定义事件部分：
                    // 点击图片的回调
                    .setBigImageClickListener(new OnBigImageClickListener() {
                        // Intentionally empty; closing on a tap is handled by
                        // setEnableClickClose(true), not here.
                        @Override
                        public void onClick(Activity activity, View view, int position) {
                        }
                    })
                    // 长按图片的回调
                    .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                        @Override
                        public boolean onLongClick(Activity activity, View view, int position) {
                            // Returning false reports the long press as not consumed, so the app
                            // adds no long-press behaviour.
                            return false;
                        }
                    })
                    // 图片切换时回调
                    .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                        // All three page callbacks only log; no page state is kept in this class.
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            Log.d(TAG, "onPageScrolled: ");
                        }

                        @Override
                        public void onPageSelected(int position) {
                            Log.d(TAG, "onPageSelected: ");
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            Log.d(TAG, "onPageScrollStateChanged: ");
                        }
                    })
                    // 原图加载进度条样式及回调
                    .setProgressLayoutId(ImagePreview.PROGRESS_THEME_CIRCLE_TEXT, new OnOriginProgressListener() {
                        @Override
                        public void progress(View progressView, int progress) {
                            // progress is treated as a percentage: 42 sets the bar to 42 and the
                            // label to "42%".
                            Log.d(TAG, "progress: " + progress);
                            // Both views are looked up inside the progressView passed in, which
                            // comes from the layout chosen by PROGRESS_THEME_CIRCLE_TEXT.
                            ProgressBar progressBar = progressView.findViewById(R.id.sh_progress_view);

                            TextView textView = progressView.findViewById(R.id.sh_progress_text);
                            progressBar.setProgress(progress);
                            textView.setText(progress + "%");
                        }

                        // Only logs; this callback does not hide or reset the bar or the label.
                        @Override
                        public void finish(View progressView) {
                            //加载完成
                            Log.d(TAG, "finish: ");
                        }
                    })
                    // 启动！
                    .start();
        } else if (urls.size() == 1) {
            // A single picture is shown on its own; an empty list opens nothing, and a null list
            // fails earlier at size().
            ImagePreview
                    .getInstance()
                    // 上下文
                    .setContext(context)
                    // 设置单张图片
                    .setImage(urls.get(0))
                    .start();
        }
    }
}
