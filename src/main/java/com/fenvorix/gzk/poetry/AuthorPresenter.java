/*
 * Backs the author browser. loadCaodais fetches the dynasty list, and loadAuthors fetches one page
 * of authors for a dynasty id, name text and page number. Both go through PoetryApi and accept a
 * reply only when success is true, statusCode is 1 and the list is non-empty. Author failures go
 * to showAuthorError and dynasty failures to the view's generic showError, so the view can handle
 * the two separately.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.CaodaiBean;
import com.fenvorix.gzk.model.PoetBean;

import io.reactivex.Observable;

import java.util.List;

public class AuthorPresenter extends BasePresenter<AuthorView, PoetryApi> {

    public AuthorPresenter(AuthorView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 按朝代、作者名获取作者列表
    /////////////////////////////////////////////////////////////////////
    public void loadAuthors(String chaodaiId, String authorName, int pageNo) {
        // The fourth argument is fixed at 20, and pageNo is passed through as given, so the caller
        // tracks which page comes next.
        Observable<BaseModel<BasePage<PoetBean>>> observable = getApi()
                .getAuthorList(chaodaiId, authorName, pageNo, 20);

        subscribe(observable, new MvpObserver<BaseModel<BasePage<PoetBean>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showAuthorError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<PoetBean>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // All three must hold: the page object, its list, and at least one item. A
                    // page that comes back empty therefore reaches
                    // showAuthorError("com.fenvorix.gzk.DATA_EMPTY") instead of showAuthors, so
                    // the caller sees running out of authors as an error.
                    if (model.getData() != null && model.getData().getList() != null
                            && model.getData().getList().size() > 0) {
                        getView().showAuthors(model);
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

    /////////////////////////////////////////////////////////////////////
    // 获取朝代列表
    /////////////////////////////////////////////////////////////////////
    public void loadCaodais() {
        Observable<BaseModel<List<CaodaiBean>>> observable = getApi()
                .getChaodaiList();

        subscribe(observable, new MvpObserver<BaseModel<List<CaodaiBean>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<CaodaiBean>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // An empty dynasty list is treated as a failure: success true, statusCode 1
                    // and data [] calls showError with the DATA_EMPTY text.
                    if (model.getData() != null && model.getData().size() > 0) {
                        getView().showCaodais(model);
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
