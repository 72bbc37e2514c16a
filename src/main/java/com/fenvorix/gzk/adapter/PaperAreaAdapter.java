/*
 * Single-select list of plain strings using the item_paper_subject cell. The row at
 * selectedPosition is drawn with the selected style and every other row with the normal style.
 */
package com.fenvorix.gzk.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.BaseAdapter;
import com.fenvorix.gzk.base.BaseViewHolder;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class PaperAreaAdapter extends BaseAdapter<String, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public PaperAreaAdapter(List<String> items) {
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
        textView.setText(getItems().get(position));
        // Both branches set colour and background because cells are recycled. Otherwise a reused
        // cell could keep the selected look.
        if (selectedPosition == position) {
            textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.mainColor));
            textView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.kmck_bg_sel));
        } else {
            textView.setTextColor(holder.itemView.getResources().getColor(R.color.text_normal));
            textView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.kmck_bg_normal));

        }
    }

    /**
     * There is no bounds check, so an index such as -1 highlights no row. A full notify is used so
     * that both the old and the new row are redrawn.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
