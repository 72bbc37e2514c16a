/*
 * Finds HotPoetryFragment's five view fields by id in the source hierarchy and sends clicks on the
 * search bar to onViewClicked through a debouncing listener. unbind nulls those fields and
 * detaches the listener, and a second call throws.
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

public class HotPoetryFragment_ViewBinding implements Unbinder {
  private HotPoetryFragment target;

  private View searchView;

  @UiThread
  public HotPoetryFragment_ViewBinding(final HotPoetryFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view has the expected type.
    view = Utils.findRequiredView(source, R.id.rl_to_search, "field 'rlToSearch' and method 'onViewClicked'");
    target.rlToSearch = Utils.castView(view, R.id.rl_to_search, "field 'rlToSearch'", RadiusLinearLayout.class);
    // Kept so unbind can detach the click listener.
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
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
    HotPoetryFragment target = this.target;
    // The target is nulled before its fields are cleared, so a repeated unbind fails here rather
    // than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlToSearch = null;
    target.tvToSearch = null;
    target.recycler = null;
    target.loadingLayout = null;
    target.refreshLayout = null;

    // Without this, the search bar would keep calling onViewClicked on a fragment whose views are
    // gone.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
