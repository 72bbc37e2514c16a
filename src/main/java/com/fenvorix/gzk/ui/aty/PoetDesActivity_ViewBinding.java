/*
 * Binds PoetDesActivity's views for Butter Knife. The constructor looks up each view by id in
 * source, casts it and stores it in the activity's field. It also routes clicks on four of them to
 * onViewClicked through DebouncingOnClickListener. unbind clears those fields and listeners and
 * may be called only once.
 */
package com.fenvorix.gzk.ui.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.fenvorix.gzk.R;

public class PoetDesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private PoetDesActivity target;

  /**
   * These clickable views are kept so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View viewRtPoetryList;

  private View viewIvVoice;

  private View viewIvPlayToStop;

  private View viewIvBackTop;

  @UiThread
  public PoetDesActivity_ViewBinding(final PoetDesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageFilterView.class);
    view = Utils.findRequiredView(source, R.id.rt_poetry_list, "field 'rtPoetryList' and method 'onViewClicked'");
    target.rtPoetryList = Utils.castView(view, R.id.rt_poetry_list, "field 'rtPoetryList'", RadiusTextView.class);
    viewRtPoetryList = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so one tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of the four clickable views is bound in the same three steps: find, cast into the
    // field, attach the click forwarder.
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    viewIvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_to_stop, "field 'ivPlayToStop' and method 'onViewClicked'");
    target.ivPlayToStop = Utils.castView(view, R.id.iv_play_to_stop, "field 'ivPlayToStop'", ImageView.class);
    viewIvPlayToStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
    target.rlPlayVoive = Utils.findRequiredViewAsType(source, R.id.rl_play_voive, "field 'rlPlayVoive'", RadiusLinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSee = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tvSee'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onViewClicked'");
    target.ivBackTop = Utils.castView(view, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    viewIvBackTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nsl = Utils.findRequiredViewAsType(source, R.id.nsl, "field 'nsl'", NestedScrollView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoetDesActivity target = this.target;
    // The state is checked first so that a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivHead = null;
    target.rtPoetryList = null;
    target.ivVoice = null;
    target.ivPlayToStop = null;
    target.tvPlayTime = null;
    target.seekBar = null;
    target.tvAllTime = null;
    target.rlPlayVoive = null;
    target.tvContent = null;
    target.tvSee = null;
    target.recycler = null;
    target.ivBackTop = null;
    target.nsl = null;
    target.ivBg = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    viewRtPoetryList.setOnClickListener(null);
    viewRtPoetryList = null;
    viewIvVoice.setOnClickListener(null);
    viewIvVoice = null;
    viewIvPlayToStop.setOnClickListener(null);
    viewIvPlayToStop = null;
    viewIvBackTop.setOnClickListener(null);
    viewIvBackTop = null;
  }
}
