/*
 * Assigns PracticeChildFragment's three bound views from an inflated layout by id, and clears them
 * on unbind. No listeners are set here, because that fragment wires tvValue's click in its own
 * code.
 */
package com.fenvorix.gzk.ui.frag;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

public class PracticeChildFragment_ViewBinding implements Unbinder {
    private PracticeChildFragment target;

    @UiThread
    public PracticeChildFragment_ViewBinding(PracticeChildFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PracticeChildFragment target = this.target;
        // Calling unbind twice throws instead of clearing a second time; afterwards the fragment's
        // view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvMenu = null;
        target.tvValue = null;
    }
}
