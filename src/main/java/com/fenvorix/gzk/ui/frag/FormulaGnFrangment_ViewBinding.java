/*
 * Binds five views from a FormulaGnFrangment layout into the fragment's fields and clears them
 * again. The constructor finds each view by id under the given root view and casts it to its
 * field's type. unbind nulls the same fields and can run only once for each binding.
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

public class FormulaGnFrangment_ViewBinding implements Unbinder {
    private FormulaGnFrangment target;

    @UiThread
    public FormulaGnFrangment_ViewBinding(FormulaGnFrangment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view has a different type;
        // the quoted field name appears in that error.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
        target.tv_mag = Utils.findRequiredViewAsType(source, R.id.tv_mag, "field 'tv_mag'", TextView.class);
        target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", RadiusTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is copied to a local and nulled before the fields are cleared, so a second
        // unbind call hits the IllegalStateException instead of clearing again.
        FormulaGnFrangment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.refreshLayout = null;
        target.llNull = null;
        target.tv_mag = null;
        target.tv_create = null;
    }
}
