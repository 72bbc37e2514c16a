// Stands in for vlayout's com.alibaba.android.vlayout.VirtualLayoutManager; a replacement written
// for this project: a vertical LinearLayoutManager that spaces each item as the LayoutHelper of
// its section (set by DelegateAdapter) says.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends LinearLayoutManager {
    private List<LayoutHelper> mHelpers = new ArrayList<>();

    private final RecyclerView.ItemDecoration mSpacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            LayoutHelper helper = findLayoutHelperByPosition(position);
            if (helper != null) helper.getItemOffsets(outRect, position);
        }
    };

    public VirtualLayoutManager(Context context) {
        super(context);
    }

    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        mHelpers = helpers;
        requestLayout();
    }

    public LayoutHelper findLayoutHelperByPosition(int position) {
        for (LayoutHelper helper : mHelpers) {
            if (!helper.isOutOfRange(position)) return helper;
        }
        return null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Section spacing here comes from an ItemDecoration added on attach and removed on detach;
        // vlayout applies its helpers' margins in its own layout pass instead.
        view.addItemDecoration(mSpacing);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(mSpacing);
    }
}
