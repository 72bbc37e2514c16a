/*
 * Butter Knife binding that looks up ComositionHolder's divider and four text views in the item
 * view when constructed, and clears all five fields on unbind.
 */
package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

public class ComositionHolder_ViewBinding implements Unbinder {
    private ComositionHolder target;

    @UiThread
    public ComositionHolder_ViewBinding(ComositionHolder target, View source) {
        this.target = target;

        // The divider is held as a plain View, so it is looked up without a type check.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        // This lookup and the next three throw if their id is missing or the view is not a
        // TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvModelText = Utils.findRequiredViewAsType(source, R.id.tv_model_text, "field 'tvModelText'", TextView.class);
        target.tvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tvAnalysis'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComositionHolder target = this.target;
        // Unbinding twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.divider = null;
        target.tvTitle = null;
        target.tvModelText = null;
        target.tvAnalysis = null;
        target.tvDesc = null;
    }
}
