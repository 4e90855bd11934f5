/*
 * Lays out picture cells in a square grid sized from the width it is given. setUrlList keeps at
 * most nine URLs, builds one RatioImageView per URL and asks the subclass to load each. onMeasure
 * and onLayout then derive the cell side from the width and spacing and place the cells row by
 * row. The URL list is the shared state: the column count, the cell size and the row count all
 * depend on its size.
 */
package com.quaratra.planet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures in a grid: three to a row (two for four pictures), a single picture twice
 * as wide. Subclasses load each picture and hear taps on them.
 */
public abstract class NineGridLayout extends ViewGroup {
    private static final int MAX = 9;
    protected Context mContext;
    private final List<String> urls = new ArrayList<>();
    /**
     * Gap between cells in pixels; setSpacing re-lays out the grid.
     */
    private float spacing = 4;

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    protected abstract void displayImage(int position, RatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, List<String> urlList, ImageView imageView);

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    /** Shows these pictures (at most nine); none or null hides the grid. */
    public void setUrlList(List<String> urlList) {
        urls.clear();
        // Only the first nine are kept: of twelve URLs, indexes 0 to 8.
        if (urlList != null) urls.addAll(urlList.subList(0, Math.min(MAX, urlList.size())));
        removeAllViews();
        setVisibility(urls.isEmpty() ? GONE : VISIBLE);
        for (int i = 0; i < urls.size(); i++) {
            final int position = i;
            RatioImageView cell = new RatioImageView(mContext);
            // Each tap gets a copy of the list, so changes made by the receiver don't reach the
            // grid's own URLs.
            cell.setOnClickListener(v -> onClickImage(position, urls.get(position), new ArrayList<>(urls), cell));
            addView(cell);
            displayImage(i, cell, urls.get(i));
        }
    }

    private int columns() {
        // One picture gives 1 column, four give 2 columns (a 2x2 block), and any other count gives
        // 3.
        return urls.size() == 1 ? 1 : urls.size() == 4 ? 2 : 3;
    }

    private int cell(int width) {
        // A third of the width after two gaps: width 300 and spacing 4 give (300 - 8) / 3 = 97. A
        // single picture takes two thirds plus one gap: 2 * 97 + 4 = 198.
        int third = (int) ((width - 2 * spacing) / 3);
        return urls.size() == 1 ? (int) (2 * third + spacing) : third;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cell(width);
        // Rounded-up division: seven pictures in three columns give (7 + 2) / 3 = 3 rows.
        int rows = (urls.size() + columns() - 1) / columns();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Gaps sit only between rows: 3 rows of 97 with spacing 4 give 3 * 97 + 2 * 4 = 299. No
        // pictures give height 0.
        setMeasuredDimension(width, rows == 0 ? 0 : (int) (rows * cell + (rows - 1) * spacing));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cell(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Column and row come from the index: index 5 in three columns is column 2, row 1, so
            // with cell 97 and spacing 4 left = 2 * 101 = 202 and top = 101.
            int left = (int) ((i % columns()) * (cell + spacing));
            int top = (int) ((i / columns()) * (cell + spacing));
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
