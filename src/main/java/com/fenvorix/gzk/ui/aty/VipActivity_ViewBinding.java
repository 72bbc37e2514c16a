/*
 * Connects the layout views of a VipActivity to its fields and click handling, and later undoes
 * that link. The constructor looks up each required view in the source hierarchy by id, casts it
 * and stores it on the activity. Seven views also get a debouncing click listener that forwards to
 * the activity's single onViewClicked method, so that method must tell them apart by the view's
 * id. Those seven views are kept in fields here so unbind can detach their listeners after it has
 * nulled the activity's view fields.
 */
package com.fenvorix.gzk.ui.aty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

public class VipActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private VipActivity target;

    /**
     * Views that received a click listener, held only so unbind can remove it; the buy, user-row
     * and service views have no matching activity field.
     */
    private View viewTvPay;
    private View viewIvWx;
    private View viewIvAlipay;
    private View viewIvPay;
    private View viewTvBuy;
    private View viewLlUser;
    private View viewIvService;

    /**
     * Every lookup here is required, so a missing id or a view of another type throws at once, and
     * the quoted description names the field or method in the message.
     */
    @UiThread
    public VipActivity_ViewBinding(VipActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // A view that is both a field and a click target is found once, cast into the field, then
        // given the listener, so both refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        viewTvPay = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled on the main thread, so a quick double tap on a pay button runs onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvXy = Utils.findRequiredViewAsType(source, R.id.tv_xy, "field 'tvXy'", TextView.class);
        target.iv_mine_user_img = Utils.findRequiredViewAsType(source, R.id.iv_mine_user_img, "field 'iv_mine_user_img'", ImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvXyDesc = Utils.findRequiredViewAsType(source, R.id.tv_xy_desc, "field 'tvXyDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onViewClicked'");
        target.ivWx = Utils.castView(view, R.id.iv_wx, "field 'ivWx'", ImageView.class);
        viewIvWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay' and method 'onViewClicked'");
        target.ivAlipay = Utils.castView(view, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
        viewIvAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llVipTop = Utils.findRequiredViewAsType(source, R.id.ll_vip_top, "field 'llVipTop'", LinearLayout.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_pay, "field 'ivPay' and method 'onViewClicked'");
        target.ivPay = Utils.castView(view, R.id.iv_pay, "field 'ivPay'", ImageView.class);
        viewIvPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.flPay = Utils.findRequiredViewAsType(source, R.id.fl_pay, "field 'flPay'", FrameLayout.class);
        target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
        // From here on the views are click targets only; the activity holds no field for them, so
        // only this class remembers them.
        view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
        viewTvBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user, "method 'onViewClicked'");
        viewLlUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
        viewIvService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A subclass that overrides this must call the super method.
     */
    @Override
    @CallSuper
    public void unbind() {
        VipActivity target = this.target;
        // Clearing target before anything else makes a repeated unbind fail fast with this
        // exception instead of working on a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the view hierarchy be collected even if the
        // activity object outlives it.
        target.recyclerView = null;
        target.tvPay = null;
        target.tvXy = null;
        target.iv_mine_user_img = null;
        target.tv_user_name = null;
        target.tvDesc = null;
        target.tvXyDesc = null;
        target.ivWx = null;
        target.ivAlipay = null;
        target.llVipTop = null;
        target.scroll = null;
        target.ivPay = null;
        target.flPay = null;
        target.llRemind = null;

        // Removing each listener breaks the chain from view to listener to activity; each view
        // reference is then dropped too.
        viewTvPay.setOnClickListener(null);
        viewTvPay = null;
        viewIvWx.setOnClickListener(null);
        viewIvWx = null;
        viewIvAlipay.setOnClickListener(null);
        viewIvAlipay = null;
        viewIvPay.setOnClickListener(null);
        viewIvPay = null;
        viewTvBuy.setOnClickListener(null);
        viewTvBuy = null;
        viewLlUser.setOnClickListener(null);
        viewLlUser = null;
        viewIvService.setOnClickListener(null);
        viewIvService = null;
    }
}
