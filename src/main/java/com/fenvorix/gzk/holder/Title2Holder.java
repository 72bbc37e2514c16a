/*
 * Shows a section header whose divider depends on a flag string, and reports taps on its more text
 * to the holder's listener with index 0 and that flag.
 */
package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.VBaseHolder;

public class Title2Holder extends VBaseHolder<String> {


    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.tv_more)
    TextView tvMore;


    public Title2Holder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {

    }

    private void onMoreClick(String flag, View v) {

        if (mListener != null){
            mListener.onItemClick(tvMore, 0, flag);
        }
    }

    @Override
    public void setData(int position, String flag) {
        super.setData(position, flag);
        // Only the exact string "1" shows the divider; any other value, null included, removes it
        // from the layout.
        if ("1".equals(flag)) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        tvMore.setOnClickListener(v -> onMoreClick(flag, v));
    }

}
