/*
 * Binds SelectOptionsListBean items to item_xt_st cells through BaseAdapter's convert hook. Each
 * cell's text colour and background are chosen from the item's myAnswer and raw answer.
 */
package com.fenvorix.gzk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.BaseAdapter;
import com.fenvorix.gzk.base.BaseViewHolder;
import com.fenvorix.gzk.model.SelectOptionsListBean;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * Answer-sheet grid. Each cell shows the question number and is coloured by whether myAnswer
 * matches getRawAnswer.
 */
public class AnswerAdapter extends BaseAdapter<SelectOptionsListBean, BaseViewHolder> {

    public AnswerAdapter(List<SelectOptionsListBean> items) {
        super(items);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_xt_st;
    }

    @Override
    protected BaseViewHolder createViewHolder(int viewType, View view) {
        return new BaseViewHolder(view);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, int position) {
        TextView tv_st = holder.itemView.findViewById(R.id.tv_st);
        // Numbers are 1-based, so position 0 shows "1".
        tv_st.setText("" + (position + 1));
        // A null or empty myAnswer gets the grey normal style. Otherwise the answer is compared
        // with an exact, case-sensitive equals. "A" against "A" is right, "AB" against "A" is
        // wrong, and a null raw answer always counts as wrong.
        if (!TextUtils.isEmpty(getItems().get(position).getMyAnswer())) {
            if (getItems().get(position).getMyAnswer().equals(getItems().get(position).getRawAnswer())) {
                tv_st.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                tv_st.setBackgroundResource(R.drawable.bg_xt_st_right);
            } else {
                tv_st.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                tv_st.setBackgroundResource(R.drawable.bg_xt_st_wrong);
            }
        } else {
            tv_st.setTextColor(holder.itemView.getResources().getColor(R.color.text_off));
            tv_st.setBackgroundResource(R.drawable.bg_xt_st_normal);
        }

    }
}
