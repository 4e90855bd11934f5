package com.quaratra.praise.itemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps in a grid, in pixels: leftRight between columns, topBottom between rows, and edge along the
 * list's sides and above its first row. The column count comes from the list's GridLayoutManager.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;
    private final int edge;

    public SpacesItemDecoration(int leftRight, int topBottom, int edge) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layout = parent.getLayoutManager();
        // Any other layout manager is treated as a single column.
        int columns = layout instanceof GridLayoutManager ? ((GridLayoutManager) layout).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no offsets.
        if (position == RecyclerView.NO_POSITION) return;
        int column = position % columns;
        // Inner gaps split leftRight between neighbours: 15 gives 7 on the left and 8 on the
        // right, so each gap totals 15.
        outRect.left = column == 0 ? edge : leftRight / 2;
        outRect.right = column == columns - 1 ? edge : leftRight - leftRight / 2;
        outRect.top = position < columns ? edge : topBottom;
    }
}
