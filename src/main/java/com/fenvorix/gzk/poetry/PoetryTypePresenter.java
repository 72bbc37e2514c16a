/*
 * Feeds a PoetryTypeView two independent lists: the full poem type tree and the first page of
 * poets. Each method subscribes on its own, so the two requests can finish in either order. Each
 * reports through its own success and error callbacks, and a failure in one does not touch the
 * other. Both use the same screening: the success flag and status 1, then a non-empty list,
 * otherwise the empty-data marker or the server message.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.PoetBean;
import com.fenvorix.gzk.model.PoetryTypeBean;

import io.reactivex.Observable;

import java.util.List;

public class PoetryTypePresenter extends BasePresenter<PoetryTypeView, PoetryApi> {

    public PoetryTypePresenter(PoetryTypeView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 获取诗词类型
    /////////////////////////////////////////////////////////////////////
    public void loadPoetryTypes() {
        Observable<BaseModel<List<PoetryTypeBean>>> observable = getApi()
                .getTypeTree();

        subscribe(observable, new MvpObserver<BaseModel<List<PoetryTypeBean>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<PoetryTypeBean>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // Only the top-level size is checked; nested child types are not inspected.
                    if (model.getData() != null && model.getData().size() > 0) {
                        getView().showPoetryTypes(model);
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
    // 获取第一页作者
    /////////////////////////////////////////////////////////////////////
    public void loadAuthorPage() {
        // Dynasty id and author name are sent as empty strings and page 1 with size 20 is fixed,
        // so this call always asks for the same first 20 authors; later pages need a different
        // call.
        Observable<BaseModel<BasePage<PoetBean>>> observable = getApi()
                .getAuthorList("", "", 1, 20);

        subscribe(observable, new MvpObserver<BaseModel<BasePage<PoetBean>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showAuthorError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<PoetBean>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // The page object and its list are both null-checked before size(), so a
                    // missing page ends in the empty-data marker rather than an exception.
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
}
