/*
 * Adds spacing around RecyclerView items: half the space on the left and right, the full space
 * below, and half the space above the first adapter item only.
 */
package com.meldelix.roadbook.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // These are integer halves. With space 20 each side gets 10; with space 5 each side gets
        // 2.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
        // A top inset is set only when parent.getChildAdapterPosition(view) returns 0.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space / 2;
        }
    }
}
