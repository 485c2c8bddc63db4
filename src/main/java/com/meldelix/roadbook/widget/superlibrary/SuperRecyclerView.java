/*
 * RecyclerView that fires refresh and load-more callbacks through one LoadingListener, without
 * wrapping the adapter or drawing any indicator. A pull-down of more than 60 dp is measured
 * between touch-down and touch-up in dispatchTouchEvent; it starts a refresh only when the list is
 * already at its top. Scrolling that comes to rest with the last item visible starts a load-more.
 * The refreshing and loadingMore flags block repeat callbacks until the caller clears them through
 * the complete methods, and no load-more fires while a refresh is open.
 */
package com.meldelix.roadbook.widget.superlibrary;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 下拉刷新 + 滑到底部加载更多的 RecyclerView，不包装 adapter
 */
public class SuperRecyclerView extends RecyclerView {
    private LoadingListener loadingListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    /**
     * Set just before onRefresh is called, and stays true until completeRefresh or one of its
     * aliases runs.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    /**
     * Raw Y of the current touch-down, or -1 when no gesture is tracked, so an up event without a
     * recorded down never triggers a refresh.
     */
    private float downY = -1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public SuperRecyclerView(Context context) {
        super(context);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        // Turning load-more off also clears a pending load-more flag, so once it is turned back on
        // the next idle stop at the bottom can fire.
        if (!enabled) {
            loadingMore = false;
        }
    }

    public void setRefreshProgressStyle(int style) {
        this.refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        this.loadingMoreProgressStyle = style;
    }

    public void completeRefresh() {
        refreshing = false;
    }

    public void refreshComplete() {
        completeRefresh();
    }

    public void finishRefresh() {
        completeRefresh();
    }

    public void completeLoadMore() {
        loadingMore = false;
    }

    public void loadMoreComplete() {
        completeLoadMore();
    }

    public void finishLoadMore() {
        completeLoadMore();
    }

    /**
     * Clears both flags, for callers that do not track which of the two requests finished.
     */
    public void loadComplete() {
        completeRefresh();
        completeLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // 停在最后一条时加载更多，completeLoadMore 之前不再触发
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadMoreEnabled || loadingMore || refreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // An empty list has no last item, so an idle stop on an empty list never asks for more.
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            return;
        }
        int last;
        // A staggered grid reports one last visible position per span, so the largest is taken;
        // spans ending at 17 and 19 give 19.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            last = -1;
            for (int p : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        } else {
            // Any other layout manager is cast to LinearLayoutManager, which GridLayoutManager
            // extends; any other type throws ClassCastException here.
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // With 20 items the threshold is index 19. The flag is set before the listener is called,
        // so a scroll-state change during the callback already sees it.
        if (last >= layoutManager.getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 在顶部下拉超过 60dp 松手即刷新
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the pull distance independent of where the view
                // itself sits.
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = ev.getRawY() - downY;
                // canScrollVertically(-1) being false means the list is already at its top. The
                // threshold scales with density: at density 3 the pull must exceed 180 px.
                if (downY >= 0 && refreshEnabled && !refreshing && loadingListener != null && !canScrollVertically(-1)
                        && pulled > 60 * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                // Reset after every up, so the next gesture needs a fresh down.
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // The event is always passed on, so normal scrolling and clicks still see the gesture that
        // triggered a refresh.
        return super.dispatchTouchEvent(ev);
    }
}
