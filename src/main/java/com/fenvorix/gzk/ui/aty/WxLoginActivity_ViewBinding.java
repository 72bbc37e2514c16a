/*
 * Binds a WxLoginActivity's logo area and agreement checkbox to its fields and routes clicks on
 * four views to the activity's single onViewClicked. Each lookup is required, so a missing id or a
 * view of the wrong type throws with the quoted description in the message. The four click views
 * are stored here only so unbind can remove their listeners after nulling the two fields. Clearing
 * target first makes a second unbind throw.
 */
package com.fenvorix.gzk.ui.aty;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorix.gzk.R;

public class WxLoginActivity_ViewBinding implements Unbinder {
    private WxLoginActivity target;

    /**
     * Held only for unbind; the activity has no fields for these views.
     */
    private View viewTvWx;
    private View viewIvPhone;
    private View viewTvAgree;
    private View viewTvPrivacy;

    @UiThread
    public WxLoginActivity_ViewBinding(WxLoginActivity target, View source) {
        this.target = target;

        View view;
        target.logoView = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logoView'", LinearLayout.class);
        target.checkAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'checkAgree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_wx, "method 'onViewClicked'");
        viewTvWx = view;
        // Debouncing drops a second tap that arrives before the first has been handled, so a
        // double tap does not send the WeChat request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
        viewIvPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
        viewTvAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
        viewTvPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WxLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logoView = null;
        target.checkAgree = null;

        viewTvWx.setOnClickListener(null);
        viewTvWx = null;
        viewIvPhone.setOnClickListener(null);
        viewIvPhone = null;
        viewTvAgree.setOnClickListener(null);
        viewTvAgree = null;
        viewTvPrivacy.setOnClickListener(null);
        viewTvPrivacy = null;
    }
}
