/*
 * Splits a list into pages of eight and shows each page as a four-column RecyclerView grid inside
 * a ViewPager. setPageDatas installs an adapter that builds each page on demand from a sublist of
 * the given list. Its cells are inflated from the creator's layout and filled by the creator's
 * holders. onMeasure sets the pager's height to that of the tallest attached page, measuring each
 * page with an unbounded height.
 */
package com.quaratra.praise.view.pageMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quaratra.praise.view.pageMenu.holder.AbstractHolder;
import com.quaratra.praise.view.pageMenu.holder.PageMenuViewHolderCreator;

import java.util.List;

/** Items as pages of a grid, four to a row and two rows to a page, swiped sideways. As tall as its tallest page. */
public class PageMenuLayout<T> extends ViewPager {
    private static final int COLUMNS = 4, PER_PAGE = 8;

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageDatas(List<T> datas, PageMenuViewHolderCreator creator) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // This is ceiling division: 17 items give (17+7)/8 = 3 pages, and an empty list
                // gives 0 pages.
                return (datas.size() + PER_PAGE - 1) / PER_PAGE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                RecyclerView grid = new RecyclerView(getContext());
                grid.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
                // Page 2 of 17 items takes subList(16, 17). A sublist is a view over datas, so the
                // list must not change size while pages are shown.
                grid.setAdapter(new Cells(datas.subList(page * PER_PAGE, Math.min(datas.size(), (page + 1) * PER_PAGE)), creator));
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Each attached page is measured with an unbounded height so that it reports its full
            // content height. Only pages the pager currently holds count.
            getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        // When no page is attached yet (height 0), the parent's height spec is passed through
        // unchanged.
        super.onMeasure(widthMeasureSpec, height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    private class Cells extends RecyclerView.Adapter<AbstractHolder<T>> {
        private final List<T> items;
        private final PageMenuViewHolderCreator creator;

        Cells(List<T> items, PageMenuViewHolderCreator creator) {
            this.items = items;
            this.creator = creator;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public AbstractHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return creator.createHolder(LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractHolder<T> holder, int position) {
            // The holder passes itself as the first argument, and position is the index within
            // this page, not within the whole list.
            holder.bindView(holder, items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
