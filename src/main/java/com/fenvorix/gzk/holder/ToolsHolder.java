/*
 * Shows four clickable LinearLayout entries, injected through BindView, and forwards each tap to
 * the listener inherited from VBaseHolder with a fixed index and tag. Taps do nothing until
 * setData has attached the handlers.
 */
package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.VBaseHolder;

public class ToolsHolder extends VBaseHolder<String> {

    @BindView(R.id.iv_gkzw)
    LinearLayout ivGkzw;
    @BindView(R.id.iv_gsdq)
    LinearLayout ivGsdq;
    @BindView(R.id.iv_tklx)
    LinearLayout ivTklx;
    @BindView(R.id.iv_scgf)
    LinearLayout ivScgf;

    public ToolsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(int position, String data) {
        super.setData(position, data);
        // Handlers are reattached on each bind, and mListener is read only at click time, so a
        // listener set after binding still gets taps.
        ivScgf.setOnClickListener(view -> clickScgf(view));
        ivGkzw.setOnClickListener(view -> clickGkzw(view));
        ivGsdq.setOnClickListener(view -> clickGsdq(view));
        ivTklx.setOnClickListener(view -> clickTklx(view));
    }

    @Override
    public void init() {

    }

    /**
     * Index and tag pairs are scgf 0, gkzw 1, gsdq 2 and tklx 3, unrelated to field order; a tap
     * is dropped while mListener is null.
     */
    private void clickScgf(View v) {
        if (mListener != null) {
            mListener.onItemClick(ivScgf, 0,"scgf");
        }
    }

    private void clickGkzw(View v) {
        if (mListener != null) {
            mListener.onItemClick(ivGkzw, 1,"gkzw");
        }
    }

    private void clickGsdq(View v) {
        if (mListener != null) {
            mListener.onItemClick(ivGsdq, 2,"gsdq");
        }
    }

    private void clickTklx(View v) {
        if (mListener != null) {
            mListener.onItemClick(ivTklx, 3,"tklx");
        }
    }
}
