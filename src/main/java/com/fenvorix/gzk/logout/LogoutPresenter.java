/*
 * Runs the logout request for the attached view. logout() reads the uid from the view, posts it
 * through LogoutApi, and turns the wrapped reply into either onLogoutSuccess or onLogoutMessage on
 * that same view.
 */
package com.fenvorix.gzk.logout;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;

import io.reactivex.Observable;

public class LogoutPresenter extends BasePresenter<LogoutView, LogoutApi> {

    public LogoutPresenter(LogoutView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 退出登录
    /////////////////////////////////////////////////////////////////////
    public void logout() {
        Observable<BaseModel<String>> observable = getApi()
                .logout(getView().getUid());

        subscribe(observable, new MvpObserver<BaseModel<String>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                // Inside onSuccess, calls to showError resolve to this override, so a rejected
                // reply also ends up in onLogoutMessage.
                getView().onLogoutMessage(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<String> model) {
                // Success needs both the flag and status code 1, and data is not checked, so a
                // reply of success true, statusCode 1, data null still reaches onLogoutSuccess.
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    getView().onLogoutSuccess(model);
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
