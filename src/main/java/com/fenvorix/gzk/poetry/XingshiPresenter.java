/*
 * Loads the list of poem forms (FormBean) through getFormList and passes it to an XingshiView. The
 * list is shown only when the envelope succeeds with status 1 and holds at least one entry. An
 * empty list sends the empty-data marker, and other failures send the server message to showError.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.FormBean;

import io.reactivex.Observable;

import java.util.List;

public class XingshiPresenter extends BasePresenter<XingshiView, PoetryApi> {

    public XingshiPresenter(XingshiView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 获取诗词形式列表
    /////////////////////////////////////////////////////////////////////
    public void loadXingshis() {
        Observable<BaseModel<List<FormBean>>> observable = getApi()
                .getFormList();

        subscribe(observable, new MvpObserver<BaseModel<List<FormBean>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<FormBean>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // A null data field and an empty list both take the empty-data path.
                    if (model.getData() != null && model.getData().size() > 0) {
                        getView().showXingshis(model);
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
