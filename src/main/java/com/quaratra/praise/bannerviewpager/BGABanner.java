/*
 * A banner that turns its own pages. setData builds one view per model up front, wires each view's
 * tap to the Delegate and fills it through the Adapter. It then hands the list to a PagerAdapter
 * that adds and removes those same views. The turn runnable advances one page and re-posts itself.
 * It is started on attach and by setAutoPlayAble, and removed on detach. The Adapter is read only
 * while setData builds the pages, so it must be set first; the Delegate is read at tap time.
 */
package com.quaratra.praise.bannerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one page per model, each inflated from the item layout and filled by the Adapter,
 * that turns by itself every few seconds while auto-play is on and reports taps to the Delegate.
 */
public class BGABanner extends FrameLayout {
    /**
     * Delay between page turns, in milliseconds.
     */
    private static final long PLAY_INTERVAL = 3000;
    private final ViewPager pager;
    private final List<View> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private Delegate delegate;
    private Adapter adapter;
    private boolean autoPlayAble;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page to the first: page 2 of 3 goes to (2 + 1) % 3 = 0. With
            // fewer than two pages it only re-posts.
            if (views.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size());
            // Re-posting keeps the loop running until removeCallbacks stops it.
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /** One page of itemLayoutId per model; the tips (page captions) are not shown. */
    @SuppressWarnings("unchecked")
    public void setData(int itemLayoutId, List<?> models, List<String> tips) {
        // A copy, so later changes to the caller's list don't shift the models that the click
        // handlers read.
        this.models = new ArrayList<>(models);
        views.clear();
        for (int i = 0; i < this.models.size(); i++) {
            // Not attached to the pager here; instantiateItem adds each view when the pager asks
            // for it.
            View view = LayoutInflater.from(getContext()).inflate(itemLayoutId, pager, false);
            int position = i;
            view.setOnClickListener(v -> {
                // Each handler keeps its own position, so every page reports its own model and
                // index.
                if (delegate != null) delegate.onBannerItemClick(this, v, this.models.get(position), position);
            });
            if (adapter != null) adapter.fillBannerItem(this, view, this.models.get(i), i);
            views.add(view);
        }
        // A new adapter on each call replaces the previous pages.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the key, so identity is the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        // Removing first means repeated calls never stack two turn loops.
        removeCallbacks(turn);
        // While the banner is detached, nothing is posted; onAttachedToWindow calls this again to
        // start the loop.
        if (autoPlayAble && isAttachedToWindow()) postDelayed(turn, PLAY_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoPlayAble(autoPlayAble);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no turn runs while detached; the auto-play flag stays for the next
        // attach.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }
}
