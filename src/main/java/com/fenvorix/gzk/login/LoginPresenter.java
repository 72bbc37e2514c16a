/*
 * Runs the login screen's two sign-in flows against a LoginView. The phone flow is sendVerifyCode,
 * then loginWithVerifyCode, which checks the code and calls the private loginWithPhone only on
 * success. The WeChat flow starts with requestWeixinAccessToken, which exchanges a code for a
 * token and openid over plain OkHttp and chains to fetchWeixinUserInfo to hand a WXInfo to the
 * view. loginWithWeixin then logs in using values read back from the view. The Retrofit calls go
 * through the base presenter's subscribe, while the two WeChat requests bypass it.
 */
package com.fenvorix.gzk.login;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.model.WXInfo;
import com.fenvorix.gzk.model.WXSecond;
import com.fenvorix.gzk.utils.ChannelUtils;

import io.reactivex.Observable;

import java.io.IOException;

public class LoginPresenter extends BasePresenter<LoginView, LoginApi> {

    public LoginPresenter(LoginView view) {
        attachView(view);
    }

    /**
     * Posts access_token and openid as a form to the userinfo path. The base URL comes from the
     * system property gzk.wx when set, otherwise the WeChat API host, and it must end with a slash
     * because the path is appended directly.
     */
    private void fetchWeixinUserInfo(String access_token, String openid) {
        // 利用access_token和openid获取用户信息
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();

        builder.add("access_token", access_token);
        builder.add("openid", openid);

        FormBody body = builder.build();

        Request.Builder request_builder = new Request.Builder();
        request_builder.url(System.getProperty("gzk.wx", "https://api.weixin.qq.com/") + "sns/userinfo");
        request_builder.post(body);
        Call mCall = mOkHttpClient.newCall(request_builder.build());
        // enqueue delivers these callbacks on an OkHttp background thread, so the view methods
        // below are invoked off the Android main thread.
        mCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status code is not inspected. Whatever body arrives is read once into a
                // string and handed to Gson.
                String result = response.body().string();
                try {
                    WXInfo wxInfo = new Gson().fromJson(result, WXInfo.class);

                    // WeChat's error reply (errcode, errmsg) parses to a WXInfo without an openid.
                    if (wxInfo == null || wxInfo.getOpenid() == null){
                        getView().showWeixinUserInfoError("登录失败");

                    }else {
                        getView().showWeixinUserInfo(wxInfo);

                    }

                } catch (IllegalStateException e) {
                    // An IllegalStateException is only printed. Neither view callback runs, so the
                    // view receives no result for this request.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                getView().showWeixinUserInfoError(e.getMessage());
            }
        });
    }

    /**
     * Logs in with the phone number currently in the view. It is private and only reached after
     * validateCode succeeds in loginWithVerifyCode, so the login request itself carries no code.
     */
    private void loginWithPhone() {
        // The channel is read by ChannelUtils.getMetaValue under the key shown and sent as
        // pmentType with an ANDROID_ prefix, so a channel value x becomes ANDROID_x.
        final String channel = ChannelUtils.getMetaValue(getView().getViewContext(), "UMENG_CHANNEL");

        Observable<BaseModel<UserEntity>> observable = getApi().loginByAccount(getView().getPhone(),
                "9a6d3882338f4544a7392ea7552475b6", ZkhcApp.instance.getDeviceInfo(),
                ZkhcApp.instance.getAndroidId(), "ANDROID_" + channel);

        subscribe(observable, new MvpObserver<BaseModel<UserEntity>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().setProgressResult(-1, "");
                getView().showLoginError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<UserEntity> model) {
                if (model != null && model.isSuccess() && model.getStatusCode() == 1) {
                    // A successful status without a UserEntity is still treated as a failed login
                    // and reported as 登录失败.
                    if (model.getData() == null) {
                        showError("登录失败");
                    } else {
                        // UI 更新(显示登录成功)
                        getView().setProgressResult(-1, "");
                        getView().onLoginSuccess(model);
                    }
                } else {
                    showError(model.getMessage());
                }

            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * Exchanges the authorization code for a token. It posts appid, secret, code and grant_type
     * authorization_code to the oauth2 access_token path on the same gzk.wx-overridable base URL.
     */
    public void requestWeixinAccessToken(String code) {
        // mOkHttpClient 获取 access_token
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("appid", "YOUR_WECHAT_APP_ID");
        builder.add("secret", "YOUR_WECHAT_APP_SECRET");
        builder.add("code", code);
        builder.add("grant_type", "authorization_code");

        FormBody body = builder.build();

        Request.Builder request_builder = new Request.Builder();
        request_builder.url(System.getProperty("gzk.wx", "https://api.weixin.qq.com/") + "sns/oauth2/access_token");
        request_builder.post(body);
        Call mCall = mOkHttpClient.newCall(request_builder.build());
        mCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    WXSecond wxSecond = new Gson().fromJson(result, WXSecond.class);

                    // Only a reply whose expires_in equals exactly 7200 continues to
                    // fetchWeixinUserInfo. Any other value sends wxSecond's errmsg to
                    // showWeixinError, and a null parse result sends the fixed text instead.
                    if (wxSecond != null && wxSecond.getExpires_in() == 7200) {
                        String accessToken = wxSecond.getAccess_token();
                        String openid = wxSecond.getOpenid();
                        fetchWeixinUserInfo(accessToken, openid);
                    } else {
                        getView().showWeixinError(wxSecond != null
                                ? wxSecond.getErrmsg() : "返回值有误");
                    }

                } catch (Exception e) {
                    // Any exception raised while parsing, or while starting the chained
                    // fetchWeixinUserInfo request, is printed only, and the view hears nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                getView().showWeixinError(e.getMessage());
            }
        });
    }
    /**
     * openId, nickname and avatar are taken from the view's getters, not from a WXInfo, so the
     * view must hold them before this is called.
     */
    public void loginWithWeixin() {
        final String channel = ChannelUtils.getMetaValue(getView().getViewContext(), "UMENG_CHANNEL");

        Observable<BaseModel<UserEntity>> observable = getApi().loginByOpenId("9a6d3882338f4544a7392ea7552475b6",
                ZkhcApp.instance.getDeviceInfo(), ZkhcApp.instance.getAndroidId(),
                getView().getOpenId(), getView().getNickname(), getView().getAvatar(), "ANDROID_" + channel);

        subscribe(observable, new MvpObserver<BaseModel<UserEntity>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                // Unlike loginWithPhone, this error path calls showLoginError without
                // setProgressResult; only the success branch here updates progress.
                getView().showLoginError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<UserEntity> model) {
                if (model != null && model.isSuccess() && model.getStatusCode() == 1) {
                    if(model.getData() == null){
                        showError("登录失败");
                    }else{
                        // UI 更新(显示登录成功)
                        getView().setProgressResult(-1, "");
                        getView().onLoginSuccess(model);
                    }
                } else {
                    showError(model.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * 调用发送验证码接口数据
     */
    public void sendVerifyCode() {
        // Both checks read getPhone() afresh. A blank entry, or any length other than 11
        // characters (for example 10), stops with a toast and sends no request. Only the length is
        // checked, not whether the characters are digits.
        if (TextUtils.isEmpty(getView().getPhone())) {
            getView().showToast("请输入手机号！");
            return;
        }

        if (getView().getPhone().length() != 11) {
            getView().showToast("请输入正确手机号！");
            return;
        }

        // Type "3" is the same value loginWithVerifyCode sends to validateCode, so the two must be
        // changed together.
        Observable<BaseModel<String>> codeModel = getApi().sendCode(getView().getPhone(),
                "9a6d3882338f4544a7392ea7552475b6", "3");

        subscribe(codeModel, new MvpObserver<BaseModel<String>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showSendCodeError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model != null && model.isSuccess() && model.getStatusCode() == 1) {
                    // UI 更新
                    getView().onSendCodeSuccess(model);
                } else {
                    showError(model.getMessage());
                }
            }

            @Override
            protected void onStart() {
                super.onStart();
                getView().showSendCodeProgress();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void loginWithVerifyCode() {
        if (TextUtils.isEmpty(getView().getPhone())) {
            getView().showToast("请输入手机号！");
            return;
        }

        if (getView().getPhone().length() != 11) {
            getView().showToast("请输入正确手机号！");
            return;
        }

        if (TextUtils.isEmpty(getView().getVerifyCode())) {
            getView().showToast("请输入验证码！");
            return;
        }

        // Loading is shown only once all three inputs pass. The later setProgressResult(-1, "")
        // calls come from validateCode's error path or from loginWithPhone's result.
        getView().showLoading("登录中...");

        Observable<BaseModel> codeModel = getApi().validateCode(getView().getPhone(),
                getView().getVerifyCode(), "3");

        subscribe(codeModel, new MvpObserver<BaseModel>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().setProgressResult(-1, "");
                getView().showValidateError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel model) {
                // On a valid code the view is told first, then loginWithPhone starts a second
                // request with the same phone; a rejected code never reaches login.
                if (model != null && model.isSuccess() && model.getStatusCode() == 1) {
                    // UI 更新
                    getView().onValidateSuccess(model);
                    // 进行验证码登录
                    loginWithPhone();
                } else {
                    showError(model.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
