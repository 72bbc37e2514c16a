/*
 * Single-select list of CourseListBean items that shows each course name in an item_paper_subject
 * cell. The row at selectedPosition gets the selected style.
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

public class PaperCourseAdapter extends BaseAdapter<PaperMenuListModel.CourseListBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first course shows as selected before any call to setSelectedPosition.
     */
    private int selectedPosition;

    public PaperCourseAdapter(List<PaperMenuListModel.CourseListBean> items) {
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
        textView.setText(getItems().get(position).getName());
        // The selected row uses mainColor text on the selected background. Both branches set
        // colour and background so that recycled cells do not keep a stale highlight.
        if (selectedPosition == position) {
            textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.mainColor));
            textView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.kmck_bg_sel));
        } else {
            textView.setTextColor(holder.itemView.getResources().getColor(R.color.text_normal));
            textView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.kmck_bg_normal));
        }
    }

    /**
     * There is no bounds check, so an out-of-range index leaves every row unselected.
     * notifyDataSetChanged rebinds every row so that the previous highlight is cleared too.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
