/*
 * Drives the poem detail screen: loading one poem by id for the current user and toggling its
 * collected state. Both methods read the uid from the attached PoetryDesView when called and hand
 * an MvpObserver to the base subscribe. Detail replies split three ways: status 1 with data,
 * status 528 reported as the bare string "528", and anything else reported as the server message.
 * The collect toggle has only a success path and an error path, each with its own view callback.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.PoetryDesBean;

import io.reactivex.Observable;

public class PoetryDesPresenter extends BasePresenter<PoetryDesView, PoetryApi> {

    public PoetryDesPresenter(PoetryDesView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 获取诗词详情
    /////////////////////////////////////////////////////////////////////
    public void loadPoetryDes(String poetryId) {
        // getView() is read synchronously here, so the view must still be attached when the load
        // is started.
        Observable<BaseModel<PoetryDesBean>> observable = getApi()
                .getPoetryInfo(poetryId, getView().getUid());

        subscribe(observable, new MvpObserver<BaseModel<PoetryDesBean>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<PoetryDesBean> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    if (model.getData() != null) {
                        // Called before showPoetryDes, so whatever progress state the view keeps
                        // is updated before the content is drawn.
                        getView().setProgressResult(-1, "");
                        getView().showPoetryDes(model);
                    } else {
                        showError("com.fenvorix.gzk.DATA_EMPTY");
                    }
                } else if (model.getStatusCode() == 528) {
                    // 会员专享内容，界面据 "528" 提示开通会员
                    showError("528");
                } else {
                    showError(model.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /////////////////////////////////////////////////////////////////////
    // 收藏/取消收藏诗词
    /////////////////////////////////////////////////////////////////////
    public void collectPoetry(String poetryId) {
        Observable<BaseModel<Object>> observable = getApi()
                .collect(poetryId, getView().getUid());

        subscribe(observable, new MvpObserver<BaseModel<Object>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showCollectError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Only code 1 counts as success; for any other code the server message goes to
                // showCollectError, apart from the detail error path.
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    getView().showCollectResult(model);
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
