/*
 * Butter Knife binding that assigns BannerHolder's mBanner from the item view on construction and
 * nulls it on unbind.
 */
package com.fenvorix.gzk.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fenvorix.gzk.R;

public class BannerHolder_ViewBinding implements Unbinder {
    private BannerHolder target;

    @UiThread
    public BannerHolder_ViewBinding(BannerHolder target, View source) {
        this.target = target;

        // Throws if the view with this id is missing or is not a BGABanner.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BGABanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerHolder target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
    }
}
