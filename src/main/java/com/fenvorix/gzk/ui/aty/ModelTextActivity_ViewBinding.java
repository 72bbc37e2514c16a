/*
 * Looks up ModelTextActivity's list, refresh layout and loading layout by id and clears them on
 * unbind. The constructor throws if any required view is missing or has another type, and unbind
 * throws if it runs twice.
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

public class ModelTextActivity_ViewBinding implements Unbinder {
  private ModelTextActivity target;

  @UiThread
  public ModelTextActivity_ViewBinding(ModelTextActivity target, View source) {
    this.target = target;

    // These fields must be bound before initViews, which configures all three.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelTextActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields so the activity no longer references its views.
    target.recycler = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
  }
}
