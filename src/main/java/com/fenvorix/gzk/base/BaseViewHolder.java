/*
 * RecyclerView view holder with a typed findViewById helper and a chainable setText that shows
 * null values as an empty string.
 */
package com.fenvorix.gzk.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * T is inferred at the call site, so a wrong type shows up as a ClassCastException where the
     * result is assigned.
     */
    public <T extends View> T findView(@IdRes int viewId) {
        return itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(@IdRes int viewId, String value) {
        TextView textView = findView(viewId);
        if (value != null) {
            textView.setText(value);
        } else {
            textView.setText("");
        }
        return this;
    }

}
