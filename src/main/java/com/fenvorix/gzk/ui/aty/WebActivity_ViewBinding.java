/*
 * Binds four required views of a WebActivity to its fields: the loading status layout, the
 * pull-to-refresh layout, the frame that hosts child content and the progress bar. unbind nulls
 * them again. No click listeners are set, so unbind has nothing to detach, and a second unbind
 * throws because target is cleared first.
 */
package com.fenvorix.gzk.ui.aty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvorix.gzk.R;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type.
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mViewParent = Utils.findRequiredViewAsType(source, R.id.id_child_parent, "field 'mViewParent'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingLayout = null;
        target.refreshLayout = null;
        target.mViewParent = null;
        target.progressBar = null;
    }
}
