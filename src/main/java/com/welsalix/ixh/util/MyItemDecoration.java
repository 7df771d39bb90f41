/*
 * Draws a divider under each row except the last: getItemOffsets reserves the gap and onDraw
 * paints a rectangle into it, both with the same height and last-row test so that gap and paint
 * line up.
 */
package com.welsalix.ixh.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A light gray divider of the given height in dp below every row but the last.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private final int heightDp;
    private final Paint paint = new Paint();

    public MyItemDecoration(int heightDp) {
        this.heightDp = heightDp;
        paint.setColor(0xFFEEEEEE);
    }

    private int height(View view) {
        // Converts dp to pixels and never goes below 1; e.g. 1 dp at density 2.75 rounds 2.75 to
        // 3, and 0 dp still gives 1.
        return Math.max(1, Math.round(heightDp * view.getResources().getDisplayMetrics().density));
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION counts as last, so such a row gets neither gap nor divider; the adapter must
        // already be set.
        return position == RecyclerView.NO_POSITION || position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : height(view));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // Starts below the child's bottom margin, which is where the reserved offset begins.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + height(child), paint);
        }
    }
}
