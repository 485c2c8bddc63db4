package com.meldelix.roadbook.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;

import com.meldelix.roadbook.widget.listener.OnPageChangeListener;

/**
 * Reports scroll start, page selection and per-view scrolling to an OnPageChangeListener. The sign
 * of the last scroll step decides the direction reported.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper snapHelper;
    /**
     * Last step passed to scrollHorizontallyBy or scrollVerticallyBy. Zero or positive is reported as forward, negative as backward.
     */
    private int scrollDelta;
    private RecyclerView recyclerView;
    private OnPageChangeListener pageListener;
    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires only while getChildCount() returns 1.
            if (pageListener != null && getChildCount() == 1) {
                pageListener.onScrollStarted();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // direction of the last scroll decides whether the next item is reported
            if (scrollDelta >= 0) {
                if (pageListener == null) {
                    return;
                }
                pageListener.onPageScrolled(true, getPosition(view));
            } else {
                if (pageListener == null) {
                    return;
                }
                pageListener.onPageScrolled(false, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before delegating so the listener's detach callback can tell the direction.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setPageListener(OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper and attach listener can only be wired once a RecyclerView is handed over
        // here.
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // the recyclerView has stopped scrolling
                View view = snapHelper.findSnapView(this);
                int position = getPosition(view);
                // isLast is true only for position getItemCount() - 1. The listener is called only while
                // getChildCount() returns 1.
                if (pageListener != null && getChildCount() == 1) {
                    pageListener.onPageSelected(position, position == getItemCount() - 1);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // the recyclerView is being dragged by the user
                View view1 = snapHelper.findSnapView(this);
                int index1 = getPosition(view1);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                // the recyclerView was scrolling but then released, and it is currently settling back into place.
                View view2 = snapHelper.findSnapView(this);
                int index2 = getPosition(view2);
                break;
        }
    }
}
