/*
 * Binds the four views of SearchPoetsActivity from the given root view into its fields, and clears
 * them again on unbind.
 */
package com.fenvorix.gzk.ui.aty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvorix.gzk.R;

public class SearchPoetsActivity_ViewBinding implements Unbinder {
    private SearchPoetsActivity target;

    @UiThread
    public SearchPoetsActivity_ViewBinding(SearchPoetsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // expected type, so binding fails immediately instead of leaving a null field.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'etSearch'", RadiusEditText.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchPoetsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields are null, which is why its callbacks check
        // refreshLayout and loadingLayout for null or catch NullPointerException.
        target.etSearch = null;
        target.recycler = null;
        target.loadingLayout = null;
        target.refreshLayout = null;

    }
}
