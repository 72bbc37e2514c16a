/*
 * Loads the poem type tree for a PoetryTypeView2. It makes the same getTypeTree call as
 * PoetryTypePresenter but reports to showTypeTree and showTypeError. The tree is passed on only on
 * status 1 with a non-empty list; otherwise the empty marker or the server's message goes to the
 * error callback.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.PoetryTypeBean;

import io.reactivex.Observable;

import java.util.List;

public class PoetryTypePresenter2 extends BasePresenter<PoetryTypeView2, PoetryApi> {

    public PoetryTypePresenter2(PoetryTypeView2 view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 获取诗词类型树
    /////////////////////////////////////////////////////////////////////
    public void loadTypes() {
        Observable<BaseModel<List<PoetryTypeBean>>> observable = getApi()
                .getTypeTree();

        subscribe(observable, new MvpObserver<BaseModel<List<PoetryTypeBean>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showTypeError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<PoetryTypeBean>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // An empty top level counts as no data, even when the call itself succeeded.
                    if (model.getData() != null && model.getData().size() > 0) {
                        getView().showTypeTree(model);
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
