/*
 * Generic RecyclerView adapter. Subclasses supply the layout for each viewType, build the holder
 * and fill it in convert. On every bind the base class sets a row click listener that reports the
 * row's current position and item.
 */
package com.fenvorix.gzk.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 适配器基类：子类给出条目布局、ViewHolder 和绑定；点击条目回调 OnItemClickListener。
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> items;
    private OnItemClickListener<T> onItemClickListener;

    public BaseAdapter(List<T> items) {
        this.items = items;
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract VH createViewHolder(int viewType, View view);

    public abstract void convert(VH holder, int position);

    public List<T> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return createViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The position is read at click time through getAdapterPosition, so after inserts or
        // removals the reported item still matches the row. NO_POSITION, which occurs while a row
        // is being removed, is ignored.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(pos, items.get(pos));
            }
        });
        // convert runs after the click listener is set, so a subclass may replace it on itemView.
        convert(holder, position);
    }

    /**
     * 列表为 null 时（如解析失败）按空列表处理
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int pos, T item);
    }
}
