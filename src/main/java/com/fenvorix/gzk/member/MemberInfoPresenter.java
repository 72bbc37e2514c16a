/*
 * Loads the current user's record. loadMemberInfo takes the uid from the attached view and posts
 * it through MemberInfoApi. A usable reply goes to showMemberInfo, while a rejection or empty
 * payload goes to the view's showError.
 */
package com.fenvorix.gzk.member;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;

import io.reactivex.Observable;

public class MemberInfoPresenter extends BasePresenter<MemberInfoView, MemberInfoApi> {

    public MemberInfoPresenter(MemberInfoView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 获取用户信息
    /////////////////////////////////////////////////////////////////////
    public void loadMemberInfo() {
        Observable<BaseModel<UserEntity>> observable = getApi()
                .getMemberInfo(getView().getUid());

        subscribe(observable, new MvpObserver<BaseModel<UserEntity>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<UserEntity> model) {
                // A reply is usable only when success is true, statusCode is 1 and data is
                // non-null. For example, success true, statusCode 1 and data null yields
                // showError("com.fenvorix.gzk.DATA_EMPTY"), and statusCode 0 yields the server
                // message, or null if none was sent.
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    if (model.getData() != null) {
                        getView().showMemberInfo(model);
                    } else {
                        showError("com.fenvorix.gzk.DATA_EMPTY");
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
}
