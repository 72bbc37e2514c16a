/*
 * Shows a section title string in a list row and reports taps on its more text to the holder's
 * listener with index 0 and a null item.
 */
package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.VBaseHolder;

public class PoetryTitleHolder extends VBaseHolder<String> {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_more)
    TextView tvMore;


    public PoetryTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {

    }

    private void onMoreClick(View v) {

        if (mListener != null){
            mListener.onItemClick(v, 0, null);
        }
    }

    @Override
    public void setData(int position, String obj) {
        super.setData(position, obj);
        tvTitle.setText(obj);
        // Reset on each bind; the tap passes on the tapped view itself.
        tvMore.setOnClickListener(v -> onMoreClick(v));
    }
}
