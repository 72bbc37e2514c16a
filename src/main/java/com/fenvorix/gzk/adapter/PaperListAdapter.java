/*
 * List adapter for PaperListModel entries. It fills an item_paper row with the paper title and
 * area name.
 */
package com.fenvorix.gzk.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.BaseAdapter;
import com.fenvorix.gzk.base.BaseViewHolder;
import com.fenvorix.gzk.model.PaperListModel;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class PaperListAdapter extends BaseAdapter<PaperListModel, BaseViewHolder> {


    public PaperListAdapter(List<PaperListModel> items) {
        super(items);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_paper;
    }

    @Override
    protected BaseViewHolder createViewHolder(int viewType, View view) {
        return new BaseViewHolder(view);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, int position) {
        TextView pageTitle = (TextView) holder.findView(R.id.tv_title);
        TextView pageTag = (TextView) holder.findView(R.id.paper_tag);
        TextView pageSubjectCode = (TextView) holder.findView(R.id.paper_subject_code);
        // When the item list is null, the row's views are left as they were.
        if (getItems() != null) {
            pageTitle.setText(getItems().get(position).getPaperTitle());
            pageTag.setText(getItems().get(position).getAreaName());
            // Cleared on every bind so that a recycled row never shows leftover text in this
            // field.
            pageSubjectCode.setText("");
        }
    }
}
