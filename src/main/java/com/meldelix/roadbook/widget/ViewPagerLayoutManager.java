package com.meldelix.roadbook.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.aw;
import android.view.View;

import com.meldelix.roadbook.widget.click.OnPageChangeListener;

/**
 * Reports scroll start, page selection and per-view scrolling to an OnPageChangeListener. The sign
 * of the last scroll step decides the direction reported.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private aw snapHelper;
    /**
     * Last step passed to a or b. Zero or positive is reported as forward, negative as backward.
     */
    private int scrollDelta;
    private RecyclerView recyclerView;
    private OnPageChangeListener pageListener;
    private RecyclerView.k attachListener = new RecyclerView.k() {
        @Override
        public void a(View view) {
            // Fires only while w() returns 1.
            if (pageListener != null && w() == 1) {
                pageListener.onScrollStarted();
            }
        }

        @Override
        public void b(View view) {
            // direction of the last scroll decides whether the next item is reported
            if (scrollDelta >= 0) {
                if (pageListener == null) {
                    return;
                }
                pageListener.onPageScrolled(true, d(view));
            } else {
                if (pageListener == null) {
                    return;
                }
                pageListener.onPageScrolled(false, d(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new aw();
    }

    @Override
    public int a(int dx, RecyclerView.p recycler, RecyclerView.u state) {
        // Stored before delegating so the listener's b callback can tell the direction.
        scrollDelta = dx;
        return super.a(dx, recycler, state);
    }

    public void setPageListener(OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public int b(int dy, RecyclerView.p recycler, RecyclerView.u state) {
        scrollDelta = dy;
        return super.b(dy, recycler, state);
    }

    @Override
    public void c(RecyclerView.p recycler, RecyclerView.u state) {
        super.c(recycler, state);
    }

    @Override
    public void d(RecyclerView view) {
        super.d(view);
        // The snap helper and attach listener can only be wired once a RecyclerView is handed over
        // here.
        snapHelper.a(view);
        recyclerView = view;
        recyclerView.a(attachListener);
    }

    @Override
    public void l(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // the recyclerView has stopped scrolling
                View view = snapHelper.a(this);
                int position = d(view);
                // isLast is true only for position G() - 1. The listener is called only while w()
                // returns 1.
                if (pageListener != null && w() == 1) {
                    pageListener.onPageSelected(position, position == G() - 1);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // the recyclerView is being dragged by the user
                View view1 = snapHelper.a(this);
                int index1 = d(view1);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                // the recyclerView was scrolling but then released, and it is currently settling back into place.
                View view2 = snapHelper.a(this);
                int index2 = d(view2);
                break;
        }
    }
}
