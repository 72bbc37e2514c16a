// Stands in for vlayout's com.alibaba.android.vlayout.layout.MarginLayoutHelper; a replacement
// written for this project: the margins wrap the whole section (top before its first item,
// bottom after its last, left/right beside every item).
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

import com.alibaba.android.vlayout.LayoutHelper;

public abstract class MarginLayoutHelper extends LayoutHelper {
    protected int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;

    public void setMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        mMarginLeft = leftMargin;
        mMarginTop = topMargin;
        mMarginRight = rightMargin;
        mMarginBottom = bottomMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position) {
        outRect.set(mMarginLeft, position == mRangeStart ? mMarginTop : 0, mMarginRight, position == mRangeEnd ? mMarginBottom : 0);
    }
}
