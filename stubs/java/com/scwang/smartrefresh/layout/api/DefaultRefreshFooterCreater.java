// Stands in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
// a replacement written for this project.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
