// Stand-in for SmartRefreshLayout's RefreshLayout interface (1.0.x/1.1.x, not served): what the listeners get back.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    ViewGroup getLayout();
    RefreshLayout setPrimaryColorsId(int... colorIds);
    RefreshLayout setEnableRefresh(boolean enable);
    RefreshLayout setEnableLoadmore(boolean enable);
    RefreshLayout setEnableLoadMore(boolean enable);
    RefreshLayout finishRefresh();
    RefreshLayout finishLoadmore();
    RefreshLayout finishLoadMore();
    boolean autoRefresh();
    boolean autoLoadmore();
    boolean autoLoadMore();
    boolean isRefreshing();
    boolean isLoading();
}
