/*
 * Connects a RequestResultStatusView to its inflated children. The constructor assigns the icon,
 * hint and action views to the fields, failing if any is missing or has the wrong type. unbind
 * nulls all three fields and throws if it is called again.
 */
package com.fenvorix.gzk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

public class RequestResultStatusView_ViewBinding implements Unbinder {
  private RequestResultStatusView target;

  @UiThread
  public RequestResultStatusView_ViewBinding(RequestResultStatusView target, View source) {
    this.target = target;

    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestResultStatusView target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.mTvHint = null;
    target.mTvAction = null;
  }
}
