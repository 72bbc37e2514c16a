/*
 * Single-select list of PaperTypeListBean items that shows each label in an item_paper_subject
 * cell. It differs from the other single-select adapters in drawing the selected row with white
 * text.
 */
package com.fenvorix.gzk.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.BaseAdapter;
import com.fenvorix.gzk.base.BaseViewHolder;
import com.fenvorix.gzk.model.PaperMenuListModel;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class PaperTypeAdapter extends BaseAdapter<PaperMenuListModel.PaperTypeListBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first type is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public PaperTypeAdapter(List<PaperMenuListModel.PaperTypeListBean> items) {
        super(items);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_paper_subject;
    }

    @Override
    protected BaseViewHolder createViewHolder(int viewType, View view) {
        return new BaseViewHolder(view);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, int position) {
        TextView textView = holder.itemView.findViewById(R.id.item_paper_subject);
        textView.setText(getItems().get(position).getLabel());
        // Both branches set colour and background so that a recycled cell drops its earlier
        // selected look.
        if (selectedPosition == position) {
            textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
            textView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.kmck_bg_sel));
        } else {
            textView.setTextColor(holder.itemView.getResources().getColor(R.color.text_normal));
            textView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.kmck_bg_normal));
        }
    }

    /**
     * There is no bounds check, so an out-of-range index highlights nothing. A full notify
     * repaints both the old and the new selection.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
