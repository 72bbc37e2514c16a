package com.fenvorix.gzk.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fenvorix.gzk.listener.ItemClickListener;

/**
 * VBaseAdapter 的 ViewHolder 基类。子类必须有 (View) 构造方法，VBaseAdapter 通过反射创建。
 * mListener 是原始类型，子类回调的条目类型可以与 T 不同。
 */
public class VBaseHolder<T> extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected ItemClickListener mListener;

    public VBaseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * 创建后调用一次
     */
    public void init() {
    }

    /**
     * 绑定数据，子类先调用 super.setData 再显示
     */
    public void setData(int position, T data) {
    }
}
