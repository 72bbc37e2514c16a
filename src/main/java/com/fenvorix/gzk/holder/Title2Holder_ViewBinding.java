/*
 * Butter Knife binding that sets Title2Holder's divider and more text from the item view and
 * clears both on unbind.
 */
package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

public class Title2Holder_ViewBinding implements Unbinder {
    private Title2Holder target;

    @UiThread
    public Title2Holder_ViewBinding(Title2Holder target, View source) {
        this.target = target;

        // The divider is a plain View, so it gets no type check; the more text must be a TextView
        // or its lookup throws.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Title2Holder target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.divider = null;
        target.tvMore = null;
    }
}
