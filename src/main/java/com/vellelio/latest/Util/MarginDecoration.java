/*
 * Sets the spacing around each item of a RecyclerView grid. The margins are kept in dp and turned
 * into pixels on every call. Without includeEdge, the sides that face the grid's outer border are
 * zeroed, working from the item's adapter position and the grid's column count.
 */
package com.vellelio.latest.Util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives each grid item a margin, in dp: horizontal on its left and right, vertical on its top and
 * bottom. Without includeEdge, the sides that touch the grid's outer edge get none.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    int horizontal, vertical;
    boolean includeEdge;

    public MarginDecoration(int horizontal, int vertical, boolean includeEdge) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding, so 8 dp at density 2 gives 16 px.
        int h = Math.round(horizontal * density), v = Math.round(vertical * density);
        outRect.set(h, v, h, v);
        if (!includeEdge) {
            int position = parent.getChildAdapterPosition(view);
            // A layout manager that is not a GridLayoutManager counts as a single column.
            int columns = parent.getLayoutManager() instanceof GridLayoutManager
                    ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
            // With 3 columns, position 3 is in the first column, so its left is 0. It is not in
            // the last column or the top row, so its right and top margins stay.
            if (position % columns == 0) outRect.left = 0;
            if (position % columns == columns - 1) outRect.right = 0;
            if (position < columns) outRect.top = 0;
        }
    }
}
