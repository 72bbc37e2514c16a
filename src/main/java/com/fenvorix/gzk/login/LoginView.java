/*
 * Login screen contract: getters hand the presenter the phone, the verification code and the
 * WeChat identity, and callbacks report progress, errors and results for each step of the two
 * sign-in flows.
 */
package com.fenvorix.gzk.login;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.model.WXInfo;

public interface LoginView extends BaseView {
    void showLoginError(String errorMsg);
    void showSendCodeError(String errorMsg);
    /**
     * getOpenId, getNickname and getAvatar supply the identity fields that loginWithWeixin sends.
     */
    String getOpenId();
    String getAvatar();
    String getVerifyCode();
    void showSendCodeProgress();
    void showWeixinError(String errorMsg);
    void showValidateError(String errorMsg);
    void showWeixinUserInfoError(String toastMsg);
    void onValidateSuccess(BaseModel<String> model);
    void showWeixinUserInfo(WXInfo wxInfo);
    void onLoginSuccess(BaseModel<UserEntity> userModel);
    String getNickname();
    String getPhone();
    void onSendCodeSuccess(BaseModel<String> model);
}
