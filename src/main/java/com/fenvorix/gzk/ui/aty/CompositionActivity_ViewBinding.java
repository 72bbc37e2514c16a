/*
 * Fills CompositionActivity's four view fields, two RecyclerViews, the refresh layout and the
 * loading layout, by id from the source view, and unbind() sets them all back to null.
 * findRequiredViewAsType throws if a view is missing or has another type, and names the field in
 * its message.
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

public class CompositionActivity_ViewBinding implements Unbinder {
  private CompositionActivity target;

  @UiThread
  public CompositionActivity_ViewBinding(CompositionActivity target, View source) {
    this.target = target;

    target.rlYears = Utils.findRequiredViewAsType(source, R.id.rl_years, "field 'rlYears'", RecyclerView.class);
    target.rlComposition = Utils.findRequiredViewAsType(source, R.id.rl_composition, "field 'rlComposition'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompositionActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind() throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlYears = null;
    target.rlComposition = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
  }
}
