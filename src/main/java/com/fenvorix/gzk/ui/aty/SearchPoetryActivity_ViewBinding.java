/*
 * Binds the four SearchPoetryActivity view fields by id from the source view with Butterknife's
 * internal Utils, which throws when a view is missing or has another type. unbind nulls them
 * again.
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

public class SearchPoetryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is nulled by unbind so that a repeated call can be detected.
   */
  private SearchPoetryActivity target;

  @UiThread
  public SearchPoetryActivity_ViewBinding(SearchPoetryActivity target, View source) {
    this.target = target;

    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", RadiusEditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPoetryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of repeating the
    // work.
    this.target = null;

    // The four view references are released so the activity stops holding its views.
    target.tvSearch = null;
    target.recycler = null;
    target.loadingLayout = null;
    target.refreshLayout = null;
  }
}
