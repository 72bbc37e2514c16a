/*
 * Connects RecordFragment's six annotated view fields to views in its inflated layout and later
 * releases them. The constructor looks up each id in the source view, requires it to be present
 * and of the given type, and assigns it to the fragment. unbind() nulls those fields and the
 * stored target.
 */
package com.fenvorix.gzk.ui.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.widget.WeekCalendarView;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  @UiThread
  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing or the view has another
    // type.
    target.weekCalendarView = Utils.findRequiredViewAsType(source, R.id.weekCalendarView, "field 'weekCalendarView'", WeekCalendarView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.tv_mag = Utils.findRequiredViewAsType(source, R.id.tv_mag, "field 'tv_mag'", TextView.class);
    target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", RadiusTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    // A second unbind() throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the view tree.
    target.weekCalendarView = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.llNull = null;
    target.tv_mag = null;
    target.tv_create = null;
  }
}
