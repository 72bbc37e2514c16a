/*
 * Connects FormulaFragment to its layout. It looks up rt_km, stl_list and vp_list by id, stores
 * them in the fragment's fields, and forwards debounced clicks on rt_km to the no-argument
 * onViewClicked. unbind clears the fields and the listener, and it throws if called a second time.
 */
package com.fenvorix.gzk.ui.frag;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.fenvorix.gzk.R;

public class FormulaFragment_ViewBinding implements Unbinder {
    private FormulaFragment target;

    private View rtKmView;

    @UiThread
    public FormulaFragment_ViewBinding(final FormulaFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rt_km, "field 'rtKm' and method 'onViewClicked'");
        target.rtKm = Utils.castView(view, R.id.rt_km, "field 'rtKm'", RadiusTextView.class);
        // Held apart from target.rtKm so unbind can still remove the click listener after the
        // fields are nulled.
        rtKmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is dropped because the fragment's handler takes no argument.
                target.onViewClicked();
            }
        });
        target.stlList = Utils.findRequiredViewAsType(source, R.id.stl_list, "field 'stlList'", SlidingTabLayout.class);
        target.vpList = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vpList'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FormulaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtKm = null;
        target.stlList = null;
        target.vpList = null;

        rtKmView.setOnClickListener(null);
        rtKmView = null;
    }
}
