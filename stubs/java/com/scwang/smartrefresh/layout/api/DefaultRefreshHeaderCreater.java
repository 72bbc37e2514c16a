// Stands in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
// a replacement written for this project.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
