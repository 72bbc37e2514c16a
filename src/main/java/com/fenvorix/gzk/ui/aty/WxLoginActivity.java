/*
 * Signs a user in through WeChat, and offers a button that leads to phone login instead. The
 * WeChat button requires agreement to the terms, either through the checkbox or through the dialog
 * it opens, and then sends an authorization request to the WeChat app. The result comes back as a
 * WXEvent, whose message goes to the presenter to get an access token. The profile returned to
 * showWeixinUserInfo is stored and a server login follows, reading the open id, avatar and
 * nickname from the getters here. On success the user is saved and announced on the event bus, and
 * the page closes.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.base.BaseMvpActivity;
import com.fenvorix.gzk.event.WXEvent;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.model.WXInfo;
import com.fenvorix.gzk.login.LoginPresenter;
import com.fenvorix.gzk.login.LoginView;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.DialogUtils;
import com.fenvorix.gzk.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WxLoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {
    @BindView(R.id.logo_view) LinearLayout logoView;
    @BindView(R.id.check_agree) CheckBox checkAgree;
    private WXInfo wxInfo;
    /**
     * Mirrors the checkbox; it starts false on every initData.
     */
    private boolean agreedToTerms;

    /**
     * Message passed under "login_again"; when it is non-empty the page first logs the stored user
     * out.
     */
    private String loginAgainTag = "";

    @Override protected void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loginAgainTag = bundle.getString("login_again", "");
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_wx_login;
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // 需要重新登录时，先清除本地保存的登录信息
        if (!TextUtils.isEmpty(loginAgainTag)) {
            showToast(loginAgainTag);
            // Removing the saved entity, refreshing the app's cached user, ending the analytics
            // profile and posting an empty UserEntity together tell the rest of the app that no
            // one is logged in.
            SpHelper.removeKey(activity, "LOGIN_ENTITY", null);
            ZkhcApp.refreshUserEntity();
            MobclickAgent.onProfileSignOff();
            EventBus.getDefault().post(new UserEntity());
        }
        initAgreeCheck();
    }

    private void initAgreeCheck() {
        agreedToTerms = false;
        checkAgree.setButtonDrawable(R.mipmap.ic_checkbox_off);
        // The drawable is swapped by hand because the checkbox shows custom mipmap images.
        checkAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkAgree.setButtonDrawable(R.mipmap.ic_checkbox_on);
                } else {
                    checkAgree.setButtonDrawable(R.mipmap.ic_checkbox_off);
                }
                agreedToTerms = isChecked;
            }
        });

    }

    @Override protected void initListeners() {

    }


    @OnClick({R.id.tv_wx, R.id.iv_phone, R.id.tv_agree, R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wx: {
                if (agreedToTerms) {
                    requestWxLogin();
                } else {
                    // Agreeing in the dialog starts the login directly but leaves the checkbox and
                    // agreedToTerms unchanged, so the dialog shows again on the next tap.
                    DialogUtils.createAgreementDialog(WxLoginActivity.this, new DialogUtils.AgreeListener() {
                        @Override public void onAgree() {
                            requestWxLogin();
                        }
                    }).show();
                }
                break;
            }
            case R.id.iv_phone: {
                startActivity(LoginActivity.class);
                // Finishing here means leaving the phone login does not return to this page.
                finish();
                break;
            }
            case R.id.tv_agree:
                // Both links open the web page at a base address from the system property
                // "gzk.api" (or the default when it is unset), plus the protocol path and a fixed
                // protocol id.
                startActivityWithBundle(WebActivity.class, new BundleBuilder().putString("url", System.getProperty("gzk.api", "http://api.app-host.example/appManage/") + "app/article/u/protocolInfo?protocolId=" + "d33aea60a98945f8b200ce57c37d5042").getBundle());
                break;
            case R.id.tv_privacy:
                startActivityWithBundle(WebActivity.class, new BundleBuilder().putString("url", System.getProperty("gzk.api", "http://api.app-host.example/appManage/") + "app/article/u/protocolInfo?protocolId=" + "d0cac9c5d5524a2a8f4024ebb1e4e5dd").getBundle());
                break;
        }
    }

    private void requestWxLogin() {
        // The app id is registered before the check for the WeChat app and the sending of the
        // request.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        if (api.isWXAppInstalled()){
            final SendAuth.Req req = new SendAuth.Req();
            // The userinfo scope asks for the profile as well as the open id; the state value
            // travels with the request.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_gzk";
            api.sendReq(req);
        }else {
            Toast.makeText(this,"您的设备未安装微信客户端",Toast.LENGTH_SHORT).show();
        }

    }

    @Override protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override public void showSendCodeError(String error) {

    }

    /**
     * The phone-login callbacks of the view interface are empty or return empty strings here,
     * since this page logs in only through WeChat.
     */
    @Override public String getPhone() {
        return "";
    }

    @Override public String getVerifyCode() {
        return "";
    }

    @Override public void showValidateError(String error) {

    }

    @Override public void showLoginError(String error) {
        showToast(error);
    }

    @Override public void onLoginSuccess(BaseModel<UserEntity> data) {
        // Saving the entity, refreshing the app cache, signing in to analytics under the user id
        // and posting the user all happen before the page closes, so other screens see the new
        // login.
        SpHelper.saveUserEntity(activity, data.getData());
        ZkhcApp.refreshUserEntity();
        MobclickAgent.onProfileSignIn(data.getData().getId());
        EventBus.getDefault().post(data.getData());
        onBackPressed();
    }

    @Override public void onSendCodeSuccess(BaseModel<String> data) {

    }

    @Override public void showSendCodeProgress() {

    }

    @Override public void onValidateSuccess(BaseModel<String> data) {

    }

    /**
     * These three getters return empty strings until showWeixinUserInfo has stored a profile.
     */
    @Override public String getOpenId() {
        return wxInfo != null ? wxInfo.getOpenid() : "";
    }

    @Override public String getAvatar() {
        return wxInfo != null ? wxInfo.getHeadimgurl() : "";
    }

    @Override public String getNickname() {
        return wxInfo != null ? wxInfo.getNickname() : "";
    }

    @Override public void showWeixinUserInfo(WXInfo wxInfo) {
        this.wxInfo = wxInfo;
        getPresenter().loginWithWeixin();
    }

    @Override public void showWeixinError(String error) {

    }

    @Override public void showWeixinUserInfoError(String msg) {
        showToast(msg);
    }

    @Subscribe
    public void onWXEvent(WXEvent event) {
        // The event's message is handed to the presenter as the authorization result for the token
        // request.
        getPresenter().requestWeixinAccessToken(event.getMsg());
    }
}
