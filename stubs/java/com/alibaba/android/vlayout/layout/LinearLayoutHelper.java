// Stands in for vlayout's com.alibaba.android.vlayout.layout.LinearLayoutHelper; a replacement
// written for this project: items one under another, dividerHeight apart.
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

public class LinearLayoutHelper extends MarginLayoutHelper {
    private int mDividerHeight;

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = Math.max(0, dividerHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, int position) {
        super.getItemOffsets(outRect, position);
        if (position != mRangeStart) outRect.top += mDividerHeight;
    }
}
