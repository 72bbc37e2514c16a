/*
 * Butter Knife binding that sets KbHolder's rlKb to the RecyclerView with id rl_kb and nulls it on
 * unbind.
 */
package com.fenvorix.gzk.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

public class KbHolder_ViewBinding implements Unbinder {
    private KbHolder target;

    @UiThread
    public KbHolder_ViewBinding(KbHolder target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a RecyclerView.
        target.rlKb = Utils.findRequiredViewAsType(source, R.id.rl_kb, "field 'rlKb'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KbHolder target = this.target;
        // Throws on a second unbind, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlKb = null;
    }
}
