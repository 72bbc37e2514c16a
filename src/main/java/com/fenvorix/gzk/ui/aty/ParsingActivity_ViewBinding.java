/*
 * Binds ParsingActivity's recyclerView field to the view with id recyclerView and requires that
 * view to be a RecyclerView. unbind clears the field, and calling it again throws
 * IllegalStateException.
 */
package com.fenvorix.gzk.ui.aty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

public class ParsingActivity_ViewBinding implements Unbinder {
    private ParsingActivity target;

    @UiThread
    public ParsingActivity_ViewBinding(ParsingActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParsingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
