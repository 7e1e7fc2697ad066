/*
 * Builder collects the colour, gap sizes and flags, which the constructor copies once.
 * getItemOffsets reserves space around each item from its adapter position, the span count and the
 * item total. onDraw then fills each attached child's reserved area with one paint, drawing four
 * strips between the decorated bounds and the child's own edges.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Gaps between the cells of a grid (a linear list counts as one column), painted in one colour:
 * verSize between columns, horSize between rows and, unless turned off, after the last row.
 * With a head, the first item gets no gaps and the grid starts after it.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();
    private final int verSize;
    private final int horSize;
    private final boolean existHead;
    private final boolean showLastDivider;

    public GridItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        verSize = builder.verSize;
        horSize = builder.horSize;
        existHead = builder.existHead;
        showLastDivider = builder.showLastDivider;
    }

    /**
     * Staggered grids report their span count too. Any other layout manager, or none, counts as
     * one column.
     */
    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int head = existHead ? 1 : 0;
        // The head is at adapter position 0, so with a head the first grid item gets index 0 and
        // the head gets -1.
        int index = parent.getChildAdapterPosition(view) - head;
        // A view with NO_POSITION (-1) also lands here and gets no gaps.
        if (index < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int span = spanCount(parent);
        int count = state.getItemCount() - head;
        int column = index % span;
        // Each cell gives up the same width in total, so the columns stay equal.
        int left = column * verSize / span;
        // Example: 3 columns with verSize 30. Column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, column 2 gets 20 and 0. Every cell loses 20, and each gap between columns adds
        // up to 30.
        int right = verSize - (column + 1) * verSize / span;
        // The last row is the row of the final grid item. With 7 items over 3 columns, (7 - 1) / 3
        // = 2, so only index 6 is in it, and its bottom gap is dropped when showLastDivider is
        // false.
        boolean lastRow = index / span == (count - 1) / span;
        outRect.set(left, 0, right, lastRow && !showLastDivider ? 0 : horSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the offsets and the margins, while the child's edges
            // exclude both, so the strips cover the margins as well as the gaps.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            c.drawRect(bounds.left, bounds.top, bounds.right, t, paint);
            c.drawRect(bounds.left, b, bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, t, l, b, paint);
            c.drawRect(r, t, bounds.right, b, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color;
        private int verSize;
        private int horSize;
        private boolean existHead;
        /**
         * Defaults: colour 0 (fully transparent), both sizes 0, no head, last divider shown.
         */
        private boolean showLastDivider = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** colorRes: a colour resource id. */
        public Builder color(int colorRes) {
            // Resolved to an ARGB value at once, so the builder keeps the colour rather than the
            // resource id.
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder isExistHead(boolean existHead) {
            this.existHead = existHead;
            return this;
        }

        public Builder verSize(int px) {
            verSize = px;
            return this;
        }

        public Builder horSize(int px) {
            horSize = px;
            return this;
        }

        public Builder showLastDivider(boolean show) {
            showLastDivider = show;
            return this;
        }
    }
}
