// Stands in for vlayout's com.alibaba.android.vlayout.LayoutHelper; a replacement written for this
// project (the served vlayout 1.3.0 is built on the support library). Here a helper describes one
// section of a DelegateAdapter: its range of positions and the space around its items.
package com.alibaba.android.vlayout;

import android.graphics.Rect;

public abstract class LayoutHelper {
    protected int mRangeStart = -1, mRangeEnd = -1;

    /** 本区段在整个列表中的位置范围（含两端） */
    public void setRange(int start, int end) {
        mRangeStart = start;
        mRangeEnd = end;
    }

    public boolean isOutOfRange(int position) {
        return position < mRangeStart || position > mRangeEnd;
    }

    /** 本区段内 position 处条目四周的留白 */
    public abstract void getItemOffsets(Rect outRect, int position);
}
