/*
 * Looks up MainActivity's pager and bottom navigation by id, and clears them once on unbind.
 */
package com.fenvorix.gzk.ui.aty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.widget.NoTouchViewPager;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.mainPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mainPager'", NoTouchViewPager.class);
    target.mainBottomTab = Utils.findRequiredViewAsType(source, R.id.main_bottom_tab, "field 'mainBottomTab'", PageNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer hold the views.
    target.mainPager = null;
    target.mainBottomTab = null;
  }
}
