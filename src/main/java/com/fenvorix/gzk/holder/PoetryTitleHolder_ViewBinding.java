/*
 * Butter Knife binding that sets PoetryTitleHolder's title and more text views from the item view
 * and clears both on unbind.
 */
package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

public class PoetryTitleHolder_ViewBinding implements Unbinder {
    private PoetryTitleHolder target;

    @UiThread
    public PoetryTitleHolder_ViewBinding(PoetryTitleHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoetryTitleHolder target = this.target;
        // A second unbind throws, as the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMore = null;
    }
}
