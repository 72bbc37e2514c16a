/*
 * Fills a list row with a composition entry's title and location and reports taps on its two text
 * actions to the holder's listener. The position argument carries an action code, not a row index:
 * 1 for the model text and 2 for the analysis.
 */
package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.VBaseHolder;
import com.fenvorix.gzk.model.CompositionBean;

public class ComositionHolder extends VBaseHolder<CompositionBean> {
    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_model_text)
    TextView tvModelText;

    @BindView(R.id.tv_analysis)
    TextView tvAnalysis;

    @BindView(R.id.tv_desc)
    TextView tvDesc;


    public ComositionHolder(View itemView) {
        super(itemView);
    }

    private void onModelClick(CompositionBean data, View v) {
        if (mListener != null) {
            mListener.onItemClick(tvModelText, 1, data);
        }
    }

    private void onAnalysisClick(CompositionBean data, View v) {

        if (mListener != null) {
            mListener.onItemClick(tvAnalysis, 2, data);
        }
    }

    @Override
    public void setData(int position, CompositionBean obj) {
        super.setData(position, obj);
        divider.setVisibility(View.VISIBLE);
        tvTitle.setText(obj.getTitle());
        tvDesc.setText(obj.getLocation());
        // Listeners are set again on each bind, so a recycled row reports the entry it now shows
        // rather than an earlier one.
        tvModelText.setOnClickListener(v -> onModelClick(obj, v));
        tvAnalysis.setOnClickListener(v -> onAnalysisClick(obj, v));
    }
}
