/*
 * Looks up PoetryFragment's tab strip and pager by id and stores them in its fields. unbind nulls
 * both fields and throws IllegalStateException if it is called a second time.
 */
package com.fenvorix.gzk.ui.frag;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.widget.tab.TabLayout;

/** @noinspection ALL*/
public class PoetryFragment_ViewBinding implements Unbinder {
  private PoetryFragment target;

  @UiThread
  public PoetryFragment_ViewBinding(PoetryFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpType = Utils.findRequiredViewAsType(source, R.id.vp_type, "field 'vpType'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoetryFragment target = this.target;
    // target is null only after an earlier unbind, so that null marks the bindings as already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpType = null;
  }
}
