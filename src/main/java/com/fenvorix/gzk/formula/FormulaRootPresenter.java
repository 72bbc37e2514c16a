/*
 * Fetches the top-level formula categories for a FormulaRootView. loadRootCategory asks
 * FormulaRootApi for the children of one fixed pId and subscribes through the base presenter. A
 * non-empty list goes to showRootCategory, and every other outcome goes to showRootCategoryError.
 */
package com.fenvorix.gzk.formula;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.FormulaNjBean;

import io.reactivex.Observable;

import java.util.List;

public class FormulaRootPresenter extends BasePresenter<FormulaRootView, FormulaRootApi> {

    public FormulaRootPresenter(FormulaRootView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 调用获取公式分类接口数据
    /////////////////////////////////////////////////////////////////////
    public void loadRootCategory() {
        // The pId is hard-coded, so this presenter always loads the same root.
        // FormulaTreePresenter calls the same endpoint with a pId chosen by its caller.
        Observable<BaseModel<List<FormulaNjBean>>> observable = getApi()
                .getRootCategory("e8abb560a7c64ec089f9ee174e9e8ece");

        subscribe(observable, new MvpObserver<BaseModel<List<FormulaNjBean>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showRootCategoryError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<FormulaNjBean>> model) {
                if (model != null && model.isSuccess() && model.getStatusCode() == 1) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        getView().showRootCategory(model);
                    } else {
                        // A null or empty list is reported through the error path with this key
                        // string in place of a server message, so the view receives the key in
                        // showRootCategoryError.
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
