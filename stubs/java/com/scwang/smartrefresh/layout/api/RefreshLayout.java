// Stands in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.api.RefreshLayout;
// a replacement written for this project (the library is not served for AndroidX).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Declares only a subset of SmartRefreshLayout's RefreshLayout, which also has setters such as
 * setEnableRefresh and setHeaderHeight.
 */
public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(int... colorIds);
    RefreshLayout setEnableLoadmore(boolean enable);
    RefreshLayout setEnableAutoLoadmore(boolean enable);
    RefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable);
    RefreshLayout setEnableOverScrollBounce(boolean enable);
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);
    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);
    RefreshLayout finishRefresh();
    RefreshLayout finishLoadmore();
    RefreshLayout finishLoadmore(boolean success);
    boolean autoRefresh();
    boolean autoLoadmore();
    boolean isRefreshing();
    boolean isLoading();
}
