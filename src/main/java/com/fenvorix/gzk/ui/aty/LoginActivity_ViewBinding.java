/*
 * Wires LoginActivity's views by id and sends clicks on five views to its onViewClicked. The
 * constructor fills the activity's fields and keeps each clickable view in its own field, so
 * unbind can detach the listeners later. unbind clears everything once and throws if it is called
 * again.
 */
package com.fenvorix.gzk.ui.aty;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.fenvorix.gzk.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewWxLogin;

  private View viewSendCode;

  private View viewLogin;

  private View viewUserProtocol;

  private View viewPrivacyProtocol;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", RadiusTextView.class);
    viewSendCode = view;
    // The debouncing listener drops further clicks until it resets, so a rapid double tap causes
    // one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_login, "field 'rtvLogin' and method 'onViewClicked'");
    target.rtvLogin = Utils.castView(view, R.id.rtv_login, "field 'rtvLogin'", RadiusTextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'checkAgree'", CheckBox.class);
    // The WeChat button and both protocol links are click targets only, with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "method 'onViewClicked'");
    viewWxLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClicked'");
    viewUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_protocol, "method 'onViewClicked'");
    viewPrivacyProtocol = view;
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
    LoginActivity target = this.target;
    // Guards against a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, LoginActivity's null checks on sendCode skip UI updates from late callbacks.
    target.etPhone = null;
    target.sendCode = null;
    target.etCode = null;
    target.rtvLogin = null;
    target.checkAgree = null;

    // Removing each listener drops the view's reference to the activity through the captured
    // target.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewWxLogin.setOnClickListener(null);
    viewWxLogin = null;
    viewUserProtocol.setOnClickListener(null);
    viewUserProtocol = null;
    viewPrivacyProtocol.setOnClickListener(null);
    viewPrivacyProtocol = null;
  }
}
