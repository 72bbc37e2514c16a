/*
 * Connects MineFragment to its inflated layout. Each view is looked up by id with a required
 * lookup and stored in the fragment's matching field. The seven clickable rows get debounced
 * listeners that all call onViewClicked. The binding keeps its own references to those rows so
 * unbind can clear their listeners after nulling the fragment's fields. unbind may run only once;
 * a second call throws IllegalStateException.
 */
package com.fenvorix.gzk.ui.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

/** @noinspection ALL*/
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * The click views are kept here because unbind must remove their listeners after the fragment's
   * fields are cleared.
   */
  private View headNameView;

  private View shareView;

  private View clearCacheView;

  private View settingView;

  private View serverView;

  private View feedbackView;

  private View collectionView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from source; the quoted text names the field
    // in that error.
    target.ivMineUserImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_user_img, "field 'ivMineUserImg'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // One view serves as both field value and click source. castView checks that it is a
    // LinearLayout before the field is set.
    view = Utils.findRequiredView(source, R.id.ll_head_name, "field 'llHeadName' and method 'onViewClicked'");
    target.llHeadName = Utils.castView(view, R.id.ll_head_name, "field 'llHeadName'", LinearLayout.class);
    headNameView = view;
    // The debouncing listener filters rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVipDes = Utils.findRequiredViewAsType(source, R.id.tv_vip_des, "field 'tvVipDes'", TextView.class);
    target.ivVipBut = Utils.findRequiredViewAsType(source, R.id.iv_vip_but, "field 'ivVipBut'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
    target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_server, "field 'llServer' and method 'onViewClicked'");
    target.llServer = Utils.castView(view, R.id.ll_server, "field 'llServer'", LinearLayout.class);
    serverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    // ll_collection is wired only for clicks; MineFragment has no field for it, so only
    // collectionView holds it.
    view = Utils.findRequiredView(source, R.id.ll_collection, "method 'onViewClicked'");
    collectionView = view;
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null checks, such as on tvCacheSize in the Rx callbacks, depend on these
    // fields being nulled here.
    target.ivMineUserImg = null;
    target.tvUserName = null;
    target.llHeadName = null;
    target.tvVipDes = null;
    target.ivVipBut = null;
    target.llShare = null;
    target.tvCacheSize = null;
    target.llClearCache = null;
    target.llSetting = null;
    target.llServer = null;
    target.llFeedback = null;
    target.nestedScroll = null;

    // Listeners are removed so these views no longer call into the fragment after unbinding.
    headNameView.setOnClickListener(null);
    headNameView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    serverView.setOnClickListener(null);
    serverView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
  }
}
