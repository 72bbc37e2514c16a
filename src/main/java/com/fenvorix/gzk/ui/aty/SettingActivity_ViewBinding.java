/*
 * Binds SettingActivity's views into its fields and routes clicks from six views to onViewClicked
 * through debouncing listeners. Each clicked view is also kept in a field here, so unbind can
 * detach its listener after the activity's fields are cleared. tvPrivacy, tvAgreement, tvCancel,
 * rtvOutLogin and tvVersion get both a field and a listener. tvCacheSize gets only a field, and
 * clear_cache_container gets only a listener.
 */
package com.fenvorix.gzk.ui.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.fenvorix.gzk.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * These references outlive the activity's fields, which unbind nulls first, so the listeners
     * can still be removed afterwards.
     */
    private View viewClearCacheContainer;
    private View viewTvVersion;
    private View viewTvPrivacy;
    private View viewTvAgreement;
    private View viewTvCancel;
    private View viewRtvOutLogin;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
        View view;
        // The view is looked up once and then cast. The same instance feeds both the typed field
        // and the click listener, and a wrong type throws here.
        view = Utils.findRequiredView(source, R.id.tvVersion, "field 'tvVersion' and method 'onViewClicked'");
        target.tvVersion = Utils.castView(view, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        viewTvVersion = view;
        // The debouncing listener drops a second click that arrives before the first one's
        // dispatch cycle resets, which prevents double-opening dialogs or screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'onViewClicked'");
        target.tvPrivacy = Utils.castView(view, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
        viewTvPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
        viewTvAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_out_login, "field 'rtvOutLogin' and method 'onViewClicked'");
        target.rtvOutLogin = Utils.castView(view, R.id.rtv_out_login, "field 'rtvOutLogin'", RadiusTextView.class);
        viewRtvOutLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This container has no field in the activity, so only viewClearCacheContainer holds it.
        // The message mentions just the method.
        view = Utils.findRequiredView(source, R.id.clear_cache_container, "method 'onViewClicked'");
        viewClearCacheContainer = view;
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
        SettingActivity target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's view fields are null, so any later callback touching them
        // needs a null check.
        target.tvCacheSize = null;
        target.tvVersion = null;
        target.tvPrivacy = null;
        target.tvAgreement = null;
        target.tvCancel = null;
        target.rtvOutLogin = null;

        // Removing each listener stops these views from calling back into the activity after
        // unbinding.
        viewTvVersion.setOnClickListener(null);
        viewTvVersion = null;
        viewTvPrivacy.setOnClickListener(null);
        viewTvPrivacy = null;
        viewTvAgreement.setOnClickListener(null);
        viewTvAgreement = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewRtvOutLogin.setOnClickListener(null);
        viewRtvOutLogin = null;
        viewClearCacheContainer.setOnClickListener(null);
        viewClearCacheContainer = null;
    }
}
