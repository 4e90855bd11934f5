package com.quaratra.planet.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of space pixels between the cells of a grid, none at its outer edges. columns is the
 * grid's column count; 0 takes it from the list's GridLayoutManager.
 */
public class SpaceItemDecorations extends RecyclerView.ItemDecoration {
    private final int space;
    private final int columns;

    public SpaceItemDecorations(int space, int columns) {
        this.space = space;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layout = parent.getLayoutManager();
        // An explicit column count wins. Without one, a grid's span count is used; any other
        // layout counts as one column and gets only top gaps.
        int count = columns > 0 ? columns : layout instanceof GridLayoutManager ? ((GridLayoutManager) layout).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position, so its offsets are left as given.
        if (position == RecyclerView.NO_POSITION) return;
        // The column is position % count, which assumes each item takes exactly one span.
        int column = position % count;
        // Each cell gives up the same width in total. For example, with space 30 and 3 columns:
        // left/right is 0/20, 10/10 and 20/0, so each gap between cells is 30.
        outRect.left = column * space / count;
        outRect.right = space - (column + 1) * space / count;
        // The first row, positions below count, gets no top gap.
        outRect.top = position < count ? 0 : space;
    }
}
