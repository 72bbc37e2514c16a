// Stands in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.api.RefreshFooter;
// a replacement written for this project.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
    void setPrimaryColors(int... colors);
    /** 进入加载状态 */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);
    /** 加载结束，恢复初始文字 */
    void onFinish(RefreshLayout layout, boolean success);
}
