/*
 * Connects a MarketplaceSelectDialog to its layout. The constructor assigns the list view and
 * close button to the dialog's fields and forwards close-button clicks to onViewClicked through a
 * debouncing listener. unbind nulls both fields and removes that listener, and it may run only
 * once.
 */
package com.fenvorix.gzk.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.fenvorix.gzk.R;

public class MarketplaceSelectDialog_ViewBinding implements Unbinder {
  private MarketplaceSelectDialog target;

  private View closeView;

  @UiThread
  public MarketplaceSelectDialog_ViewBinding(final MarketplaceSelectDialog target, View source) {
    this.target = target;

    View view;
    target.rlMarketplace = Utils.findRequiredViewAsType(source, R.id.rl_marketplace, "field 'rlMarketplace'", RecyclerView.class);
    // The close view is looked up once and serves both the rtClose field and the click binding.
    view = Utils.findRequiredView(source, R.id.rt_close, "field 'rtClose' and method 'onViewClicked'");
    // Checks that the found view is a RadiusTextView before assigning it.
    target.rtClose = Utils.castView(view, R.id.rt_close, "field 'rtClose'", RadiusTextView.class);
    // Retained so unbind can detach the click listener from this view.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketplaceSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMarketplace = null;
    target.rtClose = null;

    // Removing the listener stops it from calling a dialog whose bindings are cleared.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
