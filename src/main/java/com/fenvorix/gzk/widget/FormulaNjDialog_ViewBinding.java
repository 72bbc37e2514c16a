/*
 * Connects a FormulaNjDialog to its layout. The constructor finds the RecyclerView and
 * RadiusFrameLayout in source by id and assigns them to the dialog's fields, and it fails if
 * either view is missing or has the wrong type. unbind clears both fields and may run only once.
 */
package com.fenvorix.gzk.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusFrameLayout;
import com.fenvorix.gzk.R;

public class FormulaNjDialog_ViewBinding implements Unbinder {
  private FormulaNjDialog target;

  @UiThread
  public FormulaNjDialog_ViewBinding(FormulaNjDialog target, View source) {
    this.target = target;

    target.rlFormula = Utils.findRequiredViewAsType(source, R.id.rl_formula, "field 'rlFormula'", RecyclerView.class);
    target.rfl_lg = Utils.findRequiredViewAsType(source, R.id.rfl_lg, "field 'rfl_lg'", RadiusFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormulaNjDialog target = this.target;
    // A second unbind finds the target already nulled and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFormula = null;
    target.rfl_lg = null;
  }
}
