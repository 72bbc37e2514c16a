/*
 * Provides one section of a vlayout DelegateAdapter, configured through setters: a row layout, a
 * LayoutHelper and a VBaseHolder subclass that is built by reflection. Each data item becomes one
 * row. The context and click listener are pushed into the holder on every bind. The layout id and
 * holder class must be set before views are created, because onCreateViewHolder reads them then.
 */
package com.fenvorix.gzk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenvorix.gzk.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * vlayout 的通用分区适配器：一种条目布局 + 一个 VBaseHolder 子类，每个数据项一行。
 */
public class VBaseAdapter<T> extends DelegateAdapter.Adapter<VBaseHolder> {

    private Context mContext;
    /**
     * Starts as an empty list so getItemCount works before setData; setData then swaps in the
     * caller's list itself.
     */
    private List<T> mData = new ArrayList<>();
    private int mLayoutId;
    private LayoutHelper mLayoutHelper;
    private Class<? extends VBaseHolder> mHolderClass;
    private ItemClickListener mListener;

    public VBaseAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<T> data) {
        this.mData = data;
    }

    public List<T> getData() {
        return mData;
    }

    public void setLayoutRes(int layoutId) {
        this.mLayoutId = layoutId;
    }

    public void setLayoutHelper(LayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
    }

    public void setHolderClass(Class<? extends VBaseHolder> holderClass) {
        this.mHolderClass = holderClass;
    }

    public void setListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public VBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        try {
            // getConstructor finds only public constructors, so the holder class needs a public
            // constructor taking a single View.
            VBaseHolder holder = mHolderClass.getConstructor(View.class).newInstance(view);
            holder.mContext = mContext;
            // init runs once per created holder, after mContext is assigned, so it may use the
            // context.
            holder.init();
            return holder;
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes a runtime exception that names the holder class.
            throw new IllegalStateException("cannot create " + mHolderClass, e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull VBaseHolder holder, int position) {
        // Context and listener are reassigned on every bind, so a listener set later through
        // setListener also reaches recycled holders.
        holder.mContext = mContext;
        holder.mListener = mListener;
        // The raw holder type lets the item of type T pass to setData without a cast.
        holder.setData(position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
