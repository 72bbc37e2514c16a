/*
 * Finds HomeFragment's views by id in the source hierarchy, assigns them to the fragment's fields,
 * and sends clicks on two more views to the fragment's onViewClicked. The two click views are kept
 * here so unbind can detach their listeners. Binding happens once, in the constructor. unbind
 * nulls every bound field and can succeed only once.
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

import com.aries.ui.view.radius.RadiusEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvorix.gzk.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value means the bindings are already gone.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the listener, because mtv_nj has no field on the fragment.
   */
  private View mtvNjView;

  private View ibKfView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, using the quoted description, if the id is missing from the source view.
    target.tvNj = Utils.findRequiredViewAsType(source, R.id.tv_nj, "field 'tvNj'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", RadiusEditText.class);
    target.recyclerKc = Utils.findRequiredViewAsType(source, R.id.recycler_kc, "field 'recyclerKc'", RecyclerView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.mtv_nj, "method 'onViewClicked'");
    mtvNjView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_kf, "method 'onViewClicked'");
    ibKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call ends here because the field was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNj = null;
    target.tvSearch = null;
    target.recyclerKc = null;
    target.recycler = null;
    target.loadingLayout = null;
    target.refreshLayout = null;

    // The listener is detached before the reference is dropped, so the views no longer call back
    // into a fragment whose fields are null.
    mtvNjView.setOnClickListener(null);
    mtvNjView = null;
    ibKfView.setOnClickListener(null);
    ibKfView = null;
  }
}
