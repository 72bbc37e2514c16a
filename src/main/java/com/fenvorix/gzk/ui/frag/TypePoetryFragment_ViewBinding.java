/*
 * Connects TypePoetryFragment's six annotated view fields to views in its inflated layout and
 * releases them. The constructor finds each id in the source view, requires it to exist with the
 * stated type, and assigns it to the fragment. unbind() nulls those fields and the stored target.
 */
package com.fenvorix.gzk.ui.frag;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvorix.gzk.R;

public class TypePoetryFragment_ViewBinding implements Unbinder {
  private TypePoetryFragment target;

  @UiThread
  public TypePoetryFragment_ViewBinding(TypePoetryFragment target, View source) {
    this.target = target;

    // A missing id or a mismatched view type fails here, and the message names the field in
    // quotes.
    target.rlToSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlToSearch'", RadiusLinearLayout.class);
    target.tvToSearch = Utils.findRequiredViewAsType(source, R.id.tv_to_search, "field 'tvToSearch'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypePoetryFragment target = this.target;
    // Calling unbind() again throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment no longer holds the destroyed views.
    target.rlToSearch = null;
    target.tvToSearch = null;
    target.etSearch = null;
    target.recycler = null;
    target.loadingLayout = null;
    target.refreshLayout = null;
  }
}
