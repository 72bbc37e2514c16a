/*
 * Runs the login screen on an MVP presenter, offering phone with SMS code or WeChat authorization
 * as ways in. The activity feeds phone, code and WeChat profile values to LoginPresenter through
 * its getters and reacts to the presenter's success and error callbacks. WeChat login is a chain:
 * a tap sends a SendAuth request, a WXEvent delivered by EventBus passes its message to
 * requestWeixinAccessToken, and the profile returned in showWeixinUserInfo is stored in wxInfo
 * before loginWithWeixin runs. Both login buttons go through the agreement checkbox or, if it is
 * unticked, the agreement dialog's confirm. A non-empty "login_again" extra forces a sign-out as
 * the screen opens.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.login.LoginPresenter;
import com.fenvorix.gzk.login.LoginView;
import com.fenvorix.gzk.base.BaseMvpActivity;
import com.fenvorix.gzk.event.WXEvent;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.model.WXInfo;
import com.fenvorix.gzk.utils.DialogUtils;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.VerifyCodeTimer;
import com.fenvorix.gzk.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.send_code)
    RadiusTextView sendCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.rtv_login)
    RadiusTextView rtvLogin;
    @BindView(R.id.check_agree)
    CheckBox checkAgree;//协议

    /**
     * Holds both the flag and the toast text for a forced sign-out. It is non-empty only when the
     * intent carries "login_again", and getString may leave it null, which TextUtils.isEmpty in
     * logout treats as empty.
     */
    private String loginAgain = "";
    private IWXAPI wxApi;
    /**
     * Stays null until the presenter delivers a WeChat profile, and the three profile getters
     * return "" while it is null.
     */
    private WXInfo wxInfo;
    /**
     * Created on the first successful code send and reused afterwards, so a later send restarts
     * the same timer. onDestroy cancels it.
     */
    private VerifyCodeTimer countDownTimer;
    /**
     * Mirrors the checkbox state through its listener. Agreeing in the dialog does not set it, so
     * the dialog appears again on the next tap.
     */
    private boolean agreed;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * 初始化勾选框
     * */
    private void initAgreeCheckBox(){
        // Starts unchecked to match the drawable set on the next line. The listener then swaps the
        // drawable on every toggle.
        agreed = false;
        checkAgree.setButtonDrawable(R.mipmap.icon_round_choose_check);

        checkAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    checkAgree.setButtonDrawable(R.mipmap.icon_round_choose_click);
                }else{
                    checkAgree.setButtonDrawable(R.mipmap.icon_round_choose_check);
                }
                agreed = b;
            }
        });
    }

    /**
     * Runs only on a forced sign-out. It shows the message, deletes the stored "LOGIN_ENTITY",
     * refreshes the app's cached user, ends the analytics profile and posts a new UserEntity on
     * EventBus for subscribers.
     */
    private void logout() {
        if (!TextUtils.isEmpty(loginAgain)) {
            showToast(loginAgain);
            SpHelper.removeKey(activity, "LOGIN_ENTITY", null);
            ZkhcApp.refreshUserEntity();
            MobclickAgent.onProfileSignOff();
            EventBus.getDefault().post(new UserEntity());
        }
    }

    private void registerWxApi() {
        // registerApp must succeed before sendReq in onViewClicked can reach WeChat. unregisterApp
        // in onDestroy undoes it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initBeforeLayout() {
        // FLAG_SECURE stops screenshots and hides the window content in the recent-apps view. It
        // is set before the layout is inflated.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            loginAgain = extras.getString("login_again");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // logout depends on loginAgain, which initBeforeLayout has already read. The WeChat API
        // and checkbox are then prepared before any click can reach them.
        logout();
        registerWxApi();
        initAgreeCheckBox();
    }

    @Override
    public void onLoginSuccess(BaseModel<UserEntity> response) {
        // Persists the user first, then refreshes the cached copy, signs analytics in with the
        // user id and broadcasts the user. onBackPressed then closes the screen.
        SpHelper.saveUserEntity(activity, response.getData());
        ZkhcApp.refreshUserEntity();
        MobclickAgent.onProfileSignIn(response.getData().getId());
        EventBus.getDefault().post(response.getData());
        onBackPressed();
    }

    @Override
    public void onSendCodeSuccess(BaseModel<String> response) {
        showToast("验证码已发送");
        // The button stays disabled while the timer runs. The timer gets 60000 ms in 1000 ms
        // steps, which is 60 ticks, and is handed the button.
        sendCode.setEnabled(false);
        if (countDownTimer == null) {
            countDownTimer = new VerifyCodeTimer(60000L, 1000L, sendCode);
        }
        countDownTimer.start();
    }

    @Override
    public void onValidateSuccess(BaseModel<String> response) {
    }

    @Override
    public void showWeixinUserInfoError(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoginError(String msg) {
        showToast(msg);
    }

    @Override
    public void showSendCodeError(String msg) {
        showToast(msg);
        // sendCode is set to null by the view binding's unbind, so a callback that arrives after
        // the screen is gone skips the button.
        if (sendCode != null) {
            sendCode.setEnabled(true);
            sendCode.setText("重新发送");
        }

    }

    @Override
    public void showSendCodeProgress() {
        // Replaced by the timer on success, or by "重新发送" on error.
        sendCode.setText("发送中...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi = null;
        }
    }

    @Override
    public void showValidateError(String msg) {
        showToast(msg);
        if (sendCode != null) {
            sendCode.setEnabled(true);
            sendCode.setText("重新发送");
        }

    }

    @Override
    public String getPhone() {
        // Trims surrounding spaces, so " 138 " becomes "138" before the presenter sees it.
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        return etCode.getText().toString().trim();
    }

    @Override
    public void showWeixinUserInfo(WXInfo response) {
        wxInfo = response;
        // wxInfo is assigned first so the getters return the new profile when loginWithWeixin
        // reads them.
        getPresenter().loginWithWeixin();
    }

    @Override
    public void showWeixinError(String msg) {
        showToast(msg);
    }

    @Override
    public String getOpenId() {
        return wxInfo != null ? wxInfo.getOpenid() : "";
    }

    @Override
    public String getNickname() {
        return wxInfo != null ? wxInfo.getNickname() : "";
    }

    @Override
    public String getAvatar() {
        return wxInfo != null ? wxInfo.getHeadimgurl() : "";
    }

    /**
     * Routes all five bound click targets. The WeChat and login cases require agreement first,
     * while sending a code and opening either protocol page do not.
     */
    @OnClick({R.id.send_code, R.id.rtv_login, R.id.iv_wx_login, R.id.tv_privacy_protocol, R.id.tv_user_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wx_login:
                if(!agreed){
                    DialogUtils.createAgreementDialog(this, new DialogUtils.AgreeListener() {
                        @Override
                        public void onAgree() {
                            // Checks for the WeChat app before building a request, and shows a
                            // toast and stops if it is missing.
                            if (!wxApi.isWXAppInstalled()) {
                                Toast.makeText(LoginActivity.this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            SendAuth.Req req = new SendAuth.Req();
                            // snsapi_userinfo asks for profile access. WeChat returns the state
                            // string with its response.
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_spk";
                            wxApi.sendReq(req);
                        }
                    }).show();
                }else {
                    if (!wxApi.isWXAppInstalled()) {
                        Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_gzk";
                    wxApi.sendReq(req);
                }
                break;
            case R.id.send_code:
                try {
                    // The presenter reads the phone through getPhone. On success it calls
                    // onSendCodeSuccess, and on failure showSendCodeError.
                    getPresenter().sendVerifyCode();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rtv_login:
                if(!agreed){
                    DialogUtils.createAgreementDialog(this, new DialogUtils.AgreeListener() {
                        @Override
                        public void onAgree() {
                            getPresenter().loginWithVerifyCode();
                        }
                    }).show();
                }else{
                    getPresenter().loginWithVerifyCode();
                }
                break;
            case R.id.tv_user_protocol:
                BundleBuilder builder = new BundleBuilder();
                // Uses the "gzk.api" system property as the base address, with a built-in
                // fallback, and appends the protocol article path with its id.
                builder.putString("url",System.getProperty("gzk.api", "http://api.company.example/appManage/") + "app/article/u/protocolInfo?protocolId=d33aea60a98945f8b200ce57c37d5042");
                startActivityWithBundle(WebActivity.class,builder.getBundle());
                break;
            case R.id.tv_privacy_protocol:
                BundleBuilder builder1 = new BundleBuilder();
                builder1.putString("url",System.getProperty("gzk.api", "http://api.company.example/appManage/") + "app/article/u/protocolInfo?protocolId=d0cac9c5d5524a2a8f4024ebb1e4e5dd");
                startActivityWithBundle(WebActivity.class,builder1.getBundle());
                break;
        }
    }

    @Subscribe
    public void onWXEvent(WXEvent event) {
        // Hands the WeChat response message to the presenter, which answers through
        // showWeixinUserInfo or showWeixinError.
        getPresenter().requestWeixinAccessToken(event.getMsg());
    }
}
