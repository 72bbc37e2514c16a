/*
 * Binds a WorksActivity's list, loading status layout and refresh layout to its fields by id, and
 * each lookup throws if the view is absent or of another type. unbind nulls the three fields.
 * Clearing target first makes a second unbind throw IllegalStateException. No listeners are set,
 * so nothing else needs undoing.
 */
package com.fenvorix.gzk.ui.aty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvorix.gzk.R;

public class WorksActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as released.
     */
    private WorksActivity target;

    @UiThread
    public WorksActivity_ViewBinding(WorksActivity target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorksActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.loadingLayout = null;
        target.refreshLayout = null;
    }
}
