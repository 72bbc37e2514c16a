package com.fenvorix.gzk.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

/**
 * Copies views from the layout into the holder's fields and clears them on unbind.
 */
public class PoetHolder_ViewBinding implements Unbinder {
    private PoetHolder target;

    @UiThread
    public PoetHolder_ViewBinding(PoetHolder target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no RecyclerView with this id.
        target.rtvPoetType = Utils.findRequiredViewAsType(source, R.id.rtv_poet_type, "field 'rtvPoetType'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoetHolder target = this.target;
        // A second unbind throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtvPoetType = null;
    }
}
