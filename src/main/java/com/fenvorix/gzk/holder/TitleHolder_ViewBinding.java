/*
 * Connects a TitleHolder to its layout: the constructor finds one required TextView in the source
 * view and stores it in the holder, and unbind drops that reference.
 */
package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

public class TitleHolder_ViewBinding implements Unbinder {
  private TitleHolder target;

  @UiThread
  public TitleHolder_ViewBinding(TitleHolder target, View source) {
    this.target = target;

    target.tv_item_title_name = Utils.findRequiredViewAsType(source, R.id.tv_item_title_name, "field 'tv_item_title_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleHolder target = this.target;
    // Target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_title_name = null;
  }
}
