/*
 * Connects a PoetryDesActivity to the views inside a given root view, then releases them again.
 * The constructor looks up each view by resource id, casts it to the type of the matching activity
 * field and stores it there. Ten of those views also get a click listener that forwards to the
 * activity's onViewClicked, and a private reference to each is kept for later. unbind reverses all
 * of this and may run only once per instance; a second call throws IllegalStateException.
 */
package com.fenvorix.gzk.ui.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.fenvorix.gzk.R;

public class PoetryDesActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; once it is null, the instance counts as already
   * cleared.
   */
  private PoetryDesActivity target;

  /**
   * Each of these ten fields keeps a clickable view so unbind can remove its listener after the
   * activity's own fields have already been set to null.
   */
  private View collectionView;

  private View zuView;

  private View yiView;

  private View voice1View;

  private View playToStopView;

  private View voice3View;

  private View playOrStop2View;

  private View poetryListView;

  private View authorDesView;

  private View backTopView;

  /**
   * Must run on the UI thread. Every lookup is required: Butter Knife's Utils throws
   * IllegalStateException if an id is absent from source or the view has the wrong type, so the
   * layout must contain all thirty ids.
   */
  @UiThread
  public PoetryDesActivity_ViewBinding(final PoetryDesActivity target, View source) {
    this.target = target;

    // Temporary holder that is reused for each clickable view between its lookup, cast, saving and
    // listener setup.
    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The description string names both the field and the handler method, so an error for a
    // missing view names everything that depends on that id.
    view = Utils.findRequiredView(source, R.id.rt_collection, "field 'rtCollection' and method 'onViewClicked'");
    target.rtCollection = Utils.castView(view, R.id.rt_collection, "field 'rtCollection'", RadiusTextView.class);
    collectionView = view;
    // The Butter Knife debouncing listener ignores a further click that arrives before it
    // re-enables itself on the main thread, so a rapid double tap yields a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onViewClicked with the clicked view, so the activity has
        // to tell the buttons apart by the view's id.
        target.onViewClicked(v);
      }
    });
    // The same four steps repeat for each clickable view: find, cast into the activity field, keep
    // a private reference, attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.rt_zu, "field 'rtZu' and method 'onViewClicked'");
    target.rtZu = Utils.castView(view, R.id.rt_zu, "field 'rtZu'", RadiusTextView.class);
    zuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_yi, "field 'rtYi' and method 'onViewClicked'");
    target.rtYi = Utils.castView(view, R.id.rt_yi, "field 'rtYi'", RadiusTextView.class);
    yiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice1, "field 'ivVoice1' and method 'onViewClicked'");
    target.ivVoice1 = Utils.castView(view, R.id.iv_voice1, "field 'ivVoice1'", ImageView.class);
    voice1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call, and no private reference is kept
    // for them.
    target.rlPlayVoive = Utils.findRequiredViewAsType(source, R.id.rl_play_voive, "field 'rlPlayVoive'", RadiusLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_to_stop, "field 'ivPlayToStop' and method 'onViewClicked'");
    target.ivPlayToStop = Utils.castView(view, R.id.iv_play_to_stop, "field 'ivPlayToStop'", ImageView.class);
    playToStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    // This seek bar, together with tvPlayTime and tvAllTime, forms one set of playback widgets;
    // seekBar2, tvPlayTime2 and tvAllTime2 are bound as a separate second set.
    target.pseekbar = Utils.findRequiredViewAsType(source, R.id.pseekbar, "field 'pseekbar'", SeekBar.class);
    target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSee1 = Utils.findRequiredViewAsType(source, R.id.tv_see1, "field 'tvSee1'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The cast type has to match the ImageFilterView declared in the layout, otherwise the lookup
    // throws.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageFilterView.class);
    target.tvAuthor1 = Utils.findRequiredViewAsType(source, R.id.tv_author1, "field 'tvAuthor1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_voice3, "field 'ivVoice3' and method 'onViewClicked'");
    target.ivVoice3 = Utils.castView(view, R.id.iv_voice3, "field 'ivVoice3'", ImageView.class);
    voice3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAuthordes = Utils.findRequiredViewAsType(source, R.id.tv_authordes, "field 'tvAuthordes'", TextView.class);
    target.rlPlayVoice1 = Utils.findRequiredViewAsType(source, R.id.rl_play_voice1, "field 'rlPlayVoice1'", RadiusLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.play_or_stop2, "field 'playOrStop2' and method 'onViewClicked'");
    target.playOrStop2 = Utils.castView(view, R.id.play_or_stop2, "field 'playOrStop2'", ImageView.class);
    playOrStop2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPlayTime2 = Utils.findRequiredViewAsType(source, R.id.tv_play_time2, "field 'tvPlayTime2'", TextView.class);
    target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.seekBar2, "field 'seekBar2'", SeekBar.class);
    target.tvAllTime2 = Utils.findRequiredViewAsType(source, R.id.tv_all_time2, "field 'tvAllTime2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rt_poetry_list, "field 'rtPoetryList' and method 'onViewClicked'");
    target.rtPoetryList = Utils.castView(view, R.id.rt_poetry_list, "field 'rtPoetryList'", RadiusTextView.class);
    poetryListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_author_des, "field 'rtAuthorDes' and method 'onViewClicked'");
    target.rtAuthorDes = Utils.castView(view, R.id.rt_author_des, "field 'rtAuthorDes'", RadiusTextView.class);
    authorDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAuthor1 = Utils.findRequiredViewAsType(source, R.id.ll_author1, "field 'llAuthor1'", LinearLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    // The last clickable view; its listener reference is saved in backTopView like the other nine.
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onViewClicked'");
    target.ivBackTop = Utils.castView(view, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    backTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nsl = Utils.findRequiredViewAsType(source, R.id.nsl, "field 'nsl'", NestedScrollView.class);
    // The final binding; an exception at any earlier lookup leaves the activity partly bound, with
    // no click listeners on the remaining views.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this version, or the fields
   * and listeners below stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    PoetryDesActivity target = this.target;
    // Guards against a second unbind, because the kept view references below would already be null
    // and the listener calls would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so even if a later step throws, a repeated call
    // is still caught by the guard above.
    this.target = null;

    // Setting every activity field to null means the activity no longer refers to views from the
    // layout that was bound.
    target.tvName = null;
    target.rtCollection = null;
    target.rtZu = null;
    target.rtYi = null;
    target.ivVoice1 = null;
    target.rlPlayVoive = null;
    target.ivPlayToStop = null;
    target.tvPlayTime = null;
    target.pseekbar = null;
    target.tvAllTime = null;
    target.tvAuthor = null;
    target.tvContent = null;
    target.tvSee1 = null;
    target.recycler = null;
    target.ivHead = null;
    target.tvAuthor1 = null;
    target.ivVoice3 = null;
    target.tvAuthordes = null;
    target.rlPlayVoice1 = null;
    target.playOrStop2 = null;
    target.tvPlayTime2 = null;
    target.seekBar2 = null;
    target.tvAllTime2 = null;
    target.rtPoetryList = null;
    target.rtAuthorDes = null;
    target.llAuthor1 = null;
    target.clContent = null;
    target.ivBackTop = null;
    target.nsl = null;
    target.ivBg = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity through the final constructor parameter. The view reference is then
    // dropped as well.
    collectionView.setOnClickListener(null);
    collectionView = null;
    zuView.setOnClickListener(null);
    zuView = null;
    yiView.setOnClickListener(null);
    yiView = null;
    voice1View.setOnClickListener(null);
    voice1View = null;
    playToStopView.setOnClickListener(null);
    playToStopView = null;
    voice3View.setOnClickListener(null);
    voice3View = null;
    playOrStop2View.setOnClickListener(null);
    playOrStop2View = null;
    poetryListView.setOnClickListener(null);
    poetryListView = null;
    authorDesView.setOnClickListener(null);
    authorDesView = null;
    // The back-top view is released last; after this, neither the binding nor the views refer to
    // the activity.
    backTopView.setOnClickListener(null);
    backTopView = null;
  }
}
