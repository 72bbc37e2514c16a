/*
 * Connects an ImgDialog to its layout. The constructor assigns the image view to target.img and
 * routes clicks on tv_ikonw to target.onViewClicked through a debouncing listener. unbind nulls
 * the field and detaches that listener, and it may run only once.
 */
package com.fenvorix.gzk.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

public class ImgDialog_ViewBinding implements Unbinder {
  private ImgDialog target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View clickView;

  @UiThread
  public ImgDialog_ViewBinding(final ImgDialog target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_ikonw, "method 'onViewClicked'");
    clickView = view;
    // The debouncing wrapper drops a click that arrives before an earlier one has finished being
    // handled, so quick repeated taps call onViewClicked once.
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
    ImgDialog target = this.target;
    // Clearing target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
