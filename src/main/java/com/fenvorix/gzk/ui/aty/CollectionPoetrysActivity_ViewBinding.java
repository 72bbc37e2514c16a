/*
 * Fills CollectionPoetrysActivity's three view fields with views found by id in the given source
 * view, and clears them again in unbind(). findRequiredViewAsType throws if a view is missing or
 * has another type, and names the field in its message.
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

public class CollectionPoetrysActivity_ViewBinding implements Unbinder {
  private CollectionPoetrysActivity target;

  @UiThread
  public CollectionPoetrysActivity_ViewBinding(CollectionPoetrysActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionPoetrysActivity target = this.target;
    // A second unbind() is refused. target is nulled before the fields are cleared, so every later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.loadingLayout = null;
    target.refreshLayout = null;
  }
}
