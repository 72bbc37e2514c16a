/*
 * Connects PoetsPoetryFragment's annotated fields and its click handler to the views of an
 * inflated layout, and undoes that on unbind. The constructor looks up each view by id and assigns
 * it straight into the fragment's package-visible fields, which is why those fields cannot be
 * private.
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

public class PoetsPoetryFragment_ViewBinding implements Unbinder {
    private PoetsPoetryFragment target;

    /**
     * Kept so unbind can still detach the click listener after the fragment's own field is
     * cleared.
     */
    private View rlToSearchView;

    @UiThread
    public PoetsPoetryFragment_ViewBinding(final PoetsPoetryFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_to_search, "field 'rlToSearch' and method 'onViewClicked'");
        target.rlToSearch = Utils.castView(view, R.id.rl_to_search, "field 'rlToSearch'", RadiusLinearLayout.class);
        rlToSearchView = view;
        // DebouncingOnClickListener drops taps that arrive while an earlier one is still pending,
        // so a double tap opens the search screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvToSearch = Utils.findRequiredViewAsType(source, R.id.tv_to_search, "field 'tvToSearch'", TextView.class);
        target.rlDynasty = Utils.findRequiredViewAsType(source, R.id.rl_dynasty, "field 'rlDynasty'", RecyclerView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoetsPoetryFragment target = this.target;
        // A second unbind fails fast instead of clearing twice. After unbind the fragment's view
        // fields are null, which its callbacks catch.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlToSearch = null;
        target.tvToSearch = null;
        target.rlDynasty = null;
        target.recycler = null;
        target.loadingLayout = null;
        target.refreshLayout = null;

        rlToSearchView.setOnClickListener(null);
        rlToSearchView = null;
    }
}
