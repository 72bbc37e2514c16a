/*
 * Connects FormPoetryFragment to its inflated layout. The constructor looks up each view by id,
 * casts it to the field's type and stores it in the fragment. It also makes rl_to_search forward
 * debounced clicks to onViewClicked. unbind reverses this by nulling the fragment's fields and
 * detaching the click listener, and it may run only once.
 */
package com.fenvorix.gzk.ui.frag;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvorix.gzk.R;

public class FormPoetryFragment_ViewBinding implements Unbinder {
    private FormPoetryFragment target;

    /**
     * Kept apart from target.rlToSearch so unbind can still detach the listener after the
     * fragment's field is nulled.
     */
    private View rlToSearchView;

    @UiThread
    public FormPoetryFragment_ViewBinding(final FormPoetryFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception that names the field when the id is absent, so a
        // layout missing any of these ids fails here at bind time.
        view = Utils.findRequiredView(source, R.id.rl_to_search, "field 'rlToSearch' and method 'onViewClicked'");
        target.rlToSearch = Utils.castView(view, R.id.rl_to_search, "field 'rlToSearch'", RadiusLinearLayout.class);
        rlToSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvToSearch = Utils.findRequiredViewAsType(source, R.id.tv_to_search, "field 'tvToSearch'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FormPoetryFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlToSearch = null;
        target.tvToSearch = null;
        target.recycler = null;
        target.loadingLayout = null;
        target.refreshLayout = null;

        rlToSearchView.setOnClickListener(null);
        rlToSearchView = null;
    }
}
