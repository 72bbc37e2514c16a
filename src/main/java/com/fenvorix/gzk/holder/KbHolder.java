package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.VBaseHolder;
import com.fenvorix.gzk.model.KbInfo;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.utils.UrlUtils;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;
import com.fenvorix.gzk.widget.transform.ImageTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of entries in a nested RecyclerView, each with an image and a name.
 */
public class KbHolder extends VBaseHolder<List<KbInfo>> {

    @BindView(R.id.rl_kb)
    RecyclerView rlKb;
    private CommonAdapter<KbInfo> cAdapter;
    private final List<KbInfo> mItems = new ArrayList<>();

    public KbHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(int position, final List<KbInfo> data) {
        super.setData(position, data);
        // The adapter shows mItems, refilled from each bind's list. The adapter and decoration are
        // built only on the first bind. Adding the decoration on each bind would stack its offsets
        // and widen the spacing every time.
        mItems.clear();
        mItems.addAll(data);
        if(cAdapter == null){
            cAdapter = new CommonAdapter<KbInfo>(mContext, R.layout.item_kb, mItems) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, KbInfo obj, int position) {
                    ImageView ivImg = holder.getView(R.id.iv_kb);
                    TextView tvKbName = holder.getView(R.id.tv_kb_name);
                    // The image path is normalised before loading, unlike the other holders, which
                    // make it absolute.
                    Glide.with(mContext)
                            .load(UrlUtils.normalizePath(obj.getImg()))
                            .transform(new CenterCrop(),new ImageTransform(mContext))
                            .error(R.color.instance_img)
                            .placeholder(R.color.instance_img)
                            .dontAnimate()
                            .into(ivImg);
                    tvKbName.setText(obj.getName());

                }
            };
            cAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (mListener != null){
                        // The index comes from the nested list, so it points into mItems, not into
                        // the outer adapter.
                        mListener.onItemClick(view, position, mItems.get(position));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // Spacing is 15dp converted to pixels, so the gaps look the same across screen
            // densities.
            rlKb.addItemDecoration(new GridSpacingItemDecoration(2, NumberUtils.dpToPx(15.0F), true));
            rlKb.setAdapter(cAdapter);
        }else{
            // Later binds only ask the existing adapter to redraw the refilled list.
            cAdapter.notifyDataSetChanged();
        }
    }
}
