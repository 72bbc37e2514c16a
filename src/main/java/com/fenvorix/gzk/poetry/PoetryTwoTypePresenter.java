/*
 * Loads the sub-types, with their poems, under one poem type for a PoetryTwoTypeView. The typeId
 * goes to getTypeContentList. The reply reaches showTwoTypeTree only when the envelope succeeds
 * with status 1 and the list is non-empty. Otherwise showTwoTypeError gets either the empty-data
 * marker or the server message.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.PoetryTypeBean;

import io.reactivex.Observable;

import java.util.List;

public class PoetryTwoTypePresenter extends BasePresenter<PoetryTwoTypeView, PoetryApi> {

    public PoetryTwoTypePresenter(PoetryTwoTypeView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 获取某类型下的子类型及其诗词
    /////////////////////////////////////////////////////////////////////
    public void loadContentByType(String typeId) {
        Observable<BaseModel<List<PoetryTypeBean>>> observable = getApi()
                .getTypeContentList(typeId);

        subscribe(observable, new MvpObserver<BaseModel<List<PoetryTypeBean>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showTwoTypeError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<PoetryTypeBean>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // A null or empty list is reported as the empty-data marker instead of being
                    // shown as an empty tree.
                    if (model.getData() != null && model.getData().size() > 0) {
                        getView().showTwoTypeTree(model);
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
