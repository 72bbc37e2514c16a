/*
 * Connects NjChoseActivity's rlNj and loadingLayout fields to the views with matching ids in a
 * source view, and fails if either view is missing or has the wrong type.
 */
package com.fenvorix.gzk.ui.aty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weavey.loading.lib.LoadingLayout;
import com.fenvorix.gzk.R;

public class NjChoseActivity_ViewBinding implements Unbinder {
    private NjChoseActivity target;

    @UiThread
    public NjChoseActivity_ViewBinding(NjChoseActivity target, View source) {
        this.target = target;

        target.rlNj = Utils.findRequiredViewAsType(source, R.id.rl_nj, "field 'rlNj'", RecyclerView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NjChoseActivity target = this.target;
        // A second unbind call throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields drops the activity's references to its views once the bindings are
        // released.
        target.rlNj = null;
        target.loadingLayout = null;
    }
}
