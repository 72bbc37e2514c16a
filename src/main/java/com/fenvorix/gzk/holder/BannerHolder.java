/*
 * Binds a list of banner entries to a BGABanner carousel in a list row. setData hands the list to
 * initBanner. For a non-empty list, initBanner shows the banner, installs an image adapter and a
 * tap delegate, loads the entries and sets autoplay. A null or empty list hides the banner
 * instead. Taps reach the holder's listener with the entry and its index.
 */
package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.VBaseHolder;
import com.fenvorix.gzk.model.BannerInfo;
import com.fenvorix.gzk.utils.UrlUtils;

import java.util.List;

public class BannerHolder extends VBaseHolder<List<BannerInfo>> {

    @BindView(R.id.banner)
    BGABanner mBanner;

    public BannerHolder(View itemView) {
        super(itemView);
    }

    private void initBanner(final List<BannerInfo> data){
        if(data != null && data.size() > 0){
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo model, int position) {
                    // Relative image paths are turned into absolute URLs first. One color resource
                    // serves as both the placeholder and the error image, and animations are off.
                    Glide.with(mContext)
                            .load(UrlUtils.toAbsoluteUrl(model.getShowImg()))
                            .centerCrop()
                            .error(R.color.instance_img)
                            .placeholder(R.color.instance_img)
                            .dontAnimate()
                            .into(itemView);
                }
            });
            mBanner.setDelegate(new BGABanner.Delegate<View, BannerInfo>() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, BannerInfo model, int position) {
                    // With no listener set, taps are ignored.
                    if(mListener != null){
                        mListener.onItemClick(itemView, position, model);
                    }
                }
            });
            mBanner.setData(data,null);
            // A single entry has nothing to cycle to, so autoplay is off; two or more entries
            // autoplay.
            if(data!=null&&data.size()==1){
                mBanner.setAutoPlayAble(false);
            }else {
                mBanner.setAutoPlayAble(true);
            }
            mBanner.setFocusableInTouchMode(true);
            mBanner.requestFocus();

        }else{
            // INVISIBLE, unlike GONE, keeps the banner's space in the row's layout.
            mBanner.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setData(int position, List<BannerInfo> obj) {
        super.setData(position, obj);
        initBanner(obj);
    }

}
