/*
 * Shows up to ten poets in a horizontal nested list inside one row of an outer list. Each bind
 * refills the holder's own list mData, capped at ten, and passes it to the base holder. The first
 * bind builds the adapter, click listener, layout manager and spacing, and later binds only
 * redraw. The adapter is built over mData, and mData is refilled in place rather than replaced, so
 * a redraw shows the new entries. Taps report the poet at the tapped index.
 */
package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.VBaseHolder;
import com.fenvorix.gzk.model.PoetBean;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.utils.UrlUtils;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PoetHolder extends VBaseHolder<List<PoetBean>> {

    @BindView(R.id.rtv_poet_type)
    RecyclerView rtvPoetType;
    private CommonAdapter<PoetBean> cAdapter;
    private final List<PoetBean> mData = new ArrayList<>();

    public PoetHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(int position, List<PoetBean> data) {
        // Refills the holder's own list, which the adapter shows, so that capping the length never
        // alters the caller's list.
        mData.clear();
        // Example: 15 poets keep indexes 0 to 9. Ten or fewer are copied whole, and an empty list
        // leaves the row with no items.
        if (data.size() > 10){
            for (int i = 0; i < 10; i++)
                mData.add(data.get(i));
        }else{
            mData.addAll(data);
        }
        // The base holder gets the capped list, the same object the adapter shows.
        super.setData(position, mData);
        if(cAdapter == null){
            cAdapter = new CommonAdapter<PoetBean>(mContext, R.layout.item_poet_child, mData){
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, PoetBean data, int position) {
                    ImageView ivPoet = holder.getView(R.id.iv_poet);
                    TextView tvPoetName = holder.getView(R.id.tv_poet_name);

                    // Head images become absolute URLs; a failed load shows the empty-user image
                    // instead of the color.
                    Glide.with(mContext)
                            .load(UrlUtils.toAbsoluteUrl(data.getHeandImg()))
                            .error(R.mipmap.bg_user_null)
                            .placeholder(R.color.instance_img)
                            .into(ivPoet);
                    tvPoetName.setText(data.getAuthorName());
                }
            };
            cAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (mListener != null){
                        // The index is within the nested list, so it points into mData.
                        mListener.onItemClick(view, position, mData.get(position));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // Lays the poets out in one horizontal, non-reversed row.
            rtvPoetType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rtvPoetType.addItemDecoration(new GridSpacingItemDecoration(10, NumberUtils.dpToPx(15.0F), true));
            rtvPoetType.setAdapter(cAdapter);
        }else{
            cAdapter.notifyDataSetChanged();
        }
    }
}
