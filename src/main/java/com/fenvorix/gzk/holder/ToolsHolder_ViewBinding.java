/*
 * Injects ToolsHolder's four LinearLayout fields from the source view and clears them again in
 * unbind. The binding is single-use, because unbind nulls its target and a second call throws.
 */
package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

public class ToolsHolder_ViewBinding implements Unbinder {
  private ToolsHolder target;

  @UiThread
  public ToolsHolder_ViewBinding(ToolsHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view found is not a LinearLayout;
    // the quoted field name only labels that error.
    target.ivScgf = Utils.findRequiredViewAsType(source, R.id.iv_scgf, "field 'ivScgf'", LinearLayout.class);
    target.ivGkzw = Utils.findRequiredViewAsType(source, R.id.iv_gkzw, "field 'ivGkzw'", LinearLayout.class);
    target.ivGsdq = Utils.findRequiredViewAsType(source, R.id.iv_gsdq, "field 'ivGsdq'", LinearLayout.class);
    target.ivTklx = Utils.findRequiredViewAsType(source, R.id.iv_tklx, "field 'ivTklx'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScgf = null;
    target.ivGkzw = null;
    target.ivGsdq = null;
    target.ivTklx = null;
  }
}
