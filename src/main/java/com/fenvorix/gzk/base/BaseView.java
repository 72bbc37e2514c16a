/*
 * Declares the calls a screen offers its presenter: its context, login state and uid, toasts, a
 * loading dialog and its result, whether the activity is destroyed, and a jump to login.
 */
package com.fenvorix.gzk.base;

import android.content.Context;

public interface BaseView {

    Context getViewContext();

    /**
     * 用户是否已登录
     */
    boolean isLogin();

    /**
     * toast提示
     */
    void showToast(String msg);

    /**
     * 当前activity是否destroy
     */
    boolean isActivityDestroyed();

    /**
     * 跳转至登录页
     */
    void goToLogin();

    /**
     * 获取uid
     */
    String getUid();

    /**
     * 显示对话框
     */
    void showLoading(String loadingText);

    /**
     * 设置加载结果
     */
    void setProgressResult(int result, String jsonData);

}
