/*
 * Shows practice topics as a list, one title per row inflated from item_practice. The caller owns
 * the list and refreshes it through getData followed by a notify call.
 */
package com.fenvorix.gzk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.model.PracticeTabModel;

import java.util.List;

/**
 * 练习知识点列表，每行显示一个知识点的标题
 */
public class PracticeListAdapter extends RecyclerView.Adapter<PracticeListAdapter.Holder> {

    private List<PracticeTabModel> data;

    public PracticeListAdapter(List<PracticeTabModel> data) {
        this.data = data;
    }

    /**
     * 当前数据列表（可直接 clear/addAll 后 notifyDataSetChanged）
     */
    public List<PracticeTabModel> getData() {
        // Returns the same list the adapter reads, not a copy; edits appear only after
        // notifyDataSetChanged or a similar call.
        return data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.tvTitle.setText(data.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
