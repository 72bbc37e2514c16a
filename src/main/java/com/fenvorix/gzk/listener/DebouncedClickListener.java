/*
 * Click listener that passes a click to onSingleClick only if more than 100 ms have passed since
 * the last accepted click.
 */
package com.fenvorix.gzk.listener;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // A dropped click does not move lastClickTime. For example, with an accepted click at
        // 1000, a click at 1080 is ignored and one at 1101 is accepted. onClick is final, so
        // subclasses override onSingleClick.
        if (currentTime - lastClickTime > 100) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
