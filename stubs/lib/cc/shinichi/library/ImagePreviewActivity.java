package cc.shinichi.library;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * The full-screen viewer ImagePreview opens: its pictures side by side in a pager, starting at
 * its index, with "n/total" above them; a tap closes it when click-close is on.
 */
public class ImagePreviewActivity extends Activity {
    private ImagePreview preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_layout_preview);
        preview = ImagePreview.getInstance();
        List<String> images = preview.images;
        ViewPager pager = findViewById(R.id.sh_viewpager);
        TextView indicator = findViewById(R.id.sh_indicator);
        indicator.setVisibility(preview.showIndicator && images.size() > 1 ? View.VISIBLE : View.GONE);
        ImageView down = findViewById(R.id.sh_download);
        // The download button is shown but has no click action here, while in BigImageViewPager it
        // saves the picture.
        down.setVisibility(preview.showDownButton ? View.VISIBLE : View.GONE);
        if (preview.downIconResId != 0) down.setImageResource(preview.downIconResId);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(ImagePreviewActivity.this);
                ImageView image = new ImageView(ImagePreviewActivity.this);
                image.setId(R.id.sh_image);
                page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                View progress = preview.progressLayoutId == -1 ? null
                        : LayoutInflater.from(ImagePreviewActivity.this).inflate(preview.progressLayoutId, page, false);
                if (progress != null) page.addView(progress);
                image.setOnClickListener(v -> {
                    if (preview.clickListener != null) preview.clickListener.onClick(ImagePreviewActivity.this, v, position);
                    if (preview.enableClickClose) finish();
                });
                image.setOnLongClickListener(v -> preview.longClickListener != null
                        && preview.longClickListener.onLongClick(ImagePreviewActivity.this, v, position));
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).error(preview.errorPlaceHolder)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                loaded(progress);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                loaded(progress);
                                return false;
                            }
                        }).into(image);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (preview.pageChangeListener != null) preview.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
                if (preview.pageChangeListener != null) preview.pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (preview.pageChangeListener != null) preview.pageChangeListener.onPageScrollStateChanged(state);
            }
        });
        pager.setCurrentItem(preview.index, false);
        indicator.setText((preview.index + 1) + "/" + images.size());
    }

    /** The picture is in (or failed): the progress view reads 100 and goes away. */
    private void loaded(View progress) {
        if (progress == null) return;
        if (preview.progressListener != null) {
            // The progress listener gets only 100 and then finish, with no values in between,
            // since this viewer tracks no download progress.
            preview.progressListener.progress(progress, 100);
            preview.progressListener.finish(progress);
        }
        progress.setVisibility(View.GONE);
    }
}
