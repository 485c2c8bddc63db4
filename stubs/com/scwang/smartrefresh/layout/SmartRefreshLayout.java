// Stand-in for scwang's SmartRefreshLayout (1.0.x and 1.1.x names, not served): a FrameLayout around the content that
// shows its header while refreshing and its footer while loading, and calls the refresh / load-more listeners
// from autoRefresh() / autoLoadmore() (no pull gesture).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * A FrameLayout whose header and footer views sit over the content at top and bottom and are only
 * shown or hidden; the library's layout moves the content to reveal them instead.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater headerCreater;
    private static DefaultRefreshFooterCreater footerCreater;

    private boolean enableRefresh = true, enableLoadmore, manualLoadmore;
    private boolean refreshing, loading;
    private int[] primaryColors;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) { this(context, null); }
    public SmartRefreshLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) { headerCreater = creater; }
    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) { footerCreater = creater; }

    /** Header and footer are made once the content is in, as the library does. */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ensureHeaderFooter();
    }

    /**
     * Always adds the default or creator-made header and footer, even when the XML children
     * already include one; the library takes such a child as its header or footer.
     */
    private void ensureHeaderFooter() {
        if (header != null) return;
        header = headerCreater != null ? headerCreater.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
        footer = footerCreater != null ? footerCreater.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
        if (primaryColors != null) { header.setPrimaryColors(primaryColors); footer.setPrimaryColors(primaryColors); }
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        header.getView().setVisibility(View.GONE);
        footer.getView().setVisibility(View.GONE);
    }

    @Override public ViewGroup getLayout() { return this; }

    @Override public RefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        if (header != null) { header.setPrimaryColors(primaryColors); footer.setPrimaryColors(primaryColors); }
        return this;
    }

    @Override public RefreshLayout setEnableRefresh(boolean enable) { enableRefresh = enable; return this; }
    @Override public RefreshLayout setEnableLoadmore(boolean enable) { manualLoadmore = true; enableLoadmore = enable; return this; }
    @Override public RefreshLayout setEnableLoadMore(boolean enable) { return setEnableLoadmore(enable); }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; return this; }

    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        enableLoadmore = enableLoadmore || (!manualLoadmore && listener != null);
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadmore = enableLoadmore || (!manualLoadmore && listener != null);
        return this;
    }

    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadmoreListener(listener);
    }

    @Override public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) return false;
        ensureHeaderFooter();
        refreshing = true;
        header.getView().setVisibility(View.VISIBLE);
        // The listener runs at once, inside this call, whereas the library first plays the
        // header's scroll animation.
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    @Override public boolean autoLoadmore() {
        if (!enableLoadmore || refreshing || loading) return false;
        ensureHeaderFooter();
        loading = true;
        footer.getView().setVisibility(View.VISIBLE);
        if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override public boolean autoLoadMore() { return autoLoadmore(); }

    @Override public RefreshLayout finishRefresh() {
        refreshing = false;
        // Hides the header at once, where the library animates it away.
        if (header != null) header.getView().setVisibility(View.GONE);
        return this;
    }

    @Override public RefreshLayout finishLoadmore() {
        loading = false;
        if (footer != null) footer.getView().setVisibility(View.GONE);
        return this;
    }

    @Override public RefreshLayout finishLoadMore() { return finishLoadmore(); }
    @Override public boolean isRefreshing() { return refreshing; }
    @Override public boolean isLoading() { return loading; }
}
