/*
 * Callback pair for clicks and long clicks on a list item, each receiving the view, its position
 * and the item.
 */
package com.fenvorix.gzk.listener;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, int position, T t);

    void onItemLongClick(View view, int position, T t);
}
