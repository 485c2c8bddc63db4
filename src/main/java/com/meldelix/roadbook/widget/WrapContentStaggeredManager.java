package com.meldelix.roadbook.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;

public class WrapContentStaggeredManager extends StaggeredGridLayoutManager {
    public WrapContentStaggeredManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public WrapContentStaggeredManager(Context context,
                                       AttributeSet attrs,
                                       int defStyleAttr,
                                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from super.onLayoutChildren is logged and swallowed instead of ending the
        // app. Whatever super.onLayoutChildren had not yet done is skipped for that pass.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("probe", "meet a IOOBE in RecyclerView");
        }
    }
}
