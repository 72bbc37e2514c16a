/*
 * Shows up to eight poetry categories as background images in a nested list inside one row of an
 * outer list, and reports taps with the tapped category. Each bind refills the holder's own list
 * mData with at most eight entries. The first bind builds the adapter over mData, its click
 * listener and the grid spacing, and later binds only redraw. Because mData is cleared and
 * refilled in place, the adapter keeps showing the same list object with new contents.
 */
package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.VBaseHolder;
import com.fenvorix.gzk.model.PoetryTypeBean;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.utils.UrlUtils;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;
import com.fenvorix.gzk.widget.transform.ImageTransform;

import java.util.ArrayList;
import java.util.List;

public class PoetryTypeHolder extends VBaseHolder<List<PoetryTypeBean>> {

    @BindView(R.id.rtv_poetry_type)
    RecyclerView rtvPoetryType;

    /**
     * Null until the first bind; its null check is what separates the first bind from later ones.
     */
    private CommonAdapter<PoetryTypeBean> cAdapter;
    private final List<PoetryTypeBean> mData = new ArrayList<>();
    public PoetryTypeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(int position, final List<PoetryTypeBean> data) {
        // The holder's own list is refilled so the caller's list is never shortened. Example: 12
        // entries show the first 8.
        mData.clear();
        if (data.size() > 8){
            for (int i = 0; i < 8; i++)
                mData.add(data.get(i));
        }else{
            // Eight or fewer entries, including none, are copied whole.
            mData.addAll(data);
        }
        // The base holder receives the caller's full list, while the nested list shows only mData.
        // With 12 entries the base sees 12 and the screen shows 8.
        super.setData(position, data);
        if(cAdapter == null){
            cAdapter = new CommonAdapter<PoetryTypeBean>(mContext, R.layout.item_poetry_type_child, mData) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, PoetryTypeBean data, int position) {
                    final ImageView ivImg = holder.getView(R.id.iv_poetry_type_bg);

                    // Background paths become absolute URLs, cropped to fill and then passed
                    // through ImageTransform. One color is both the placeholder and the error
                    // image.
                    Glide.with(mContext)
                            .load(UrlUtils.toAbsoluteUrl(data.getBackgroundImg()))
                            .transform(new CenterCrop(), new ImageTransform(mContext))
                            .error(R.color.instance_img)
                            .placeholder(R.color.instance_img)
                            .dontAnimate()
                            .into(ivImg);
                }
            };
            cAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (mListener != null){
                        // Looks up the tapped entry in the shown list, refilled on each bind.
                        mListener.onItemClick(view, position, mData.get(position));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rtvPoetryType.addItemDecoration(new GridSpacingItemDecoration(2, NumberUtils.dpToPx(15.0F), true));
            rtvPoetryType.setAdapter(cAdapter);
        }else{
            cAdapter.notifyDataSetChanged();
        }
    }
}
