/*
 * Loads one page of poems into a PoetryListView, either from the user's collection or from a
 * filtered search. Each method builds an Observable from PoetryApi with a fixed page size of 20,
 * then subscribes through the base class with an MvpObserver whose onSuccess screens the envelope.
 * A success flag with status code 1 and a non-empty list goes to showPoetryList; everything else
 * becomes a string sent to showPoetryListError. Both loads share that one error callback, so the
 * view cannot tell from the callback alone which request failed.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.PoetryBean;

import io.reactivex.Observable;

public class PoetryCollectPresenter extends BasePresenter<PoetryListView, PoetryApi> {

    /**
     * The view is attached in the constructor, so getView() works in the load methods right after
     * construction and again inside the callbacks.
     */
    public PoetryCollectPresenter(PoetryListView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 获取收藏的诗词列表
    /////////////////////////////////////////////////////////////////////
    public void loadCollects(int pageNo) {
        // The uid is read from the view when the call starts, not at construction; pageNo is sent
        // unchanged, so the caller owns paging, e.g. 1 for the first 20 items and 2 for the next
        // 20.
        Observable<BaseModel<BasePage<PoetryBean>>> observable = getApi()
                .getCollectList(getView().getUid(), pageNo, 20);

        subscribe(observable, new MvpObserver<BaseModel<BasePage<PoetryBean>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showPoetryListError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<PoetryBean>> model) {
                // Both the success flag and status code 1 must hold; a reply with success set but
                // any other code falls to the else branch and shows the server's message.
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // A missing page, a missing list or zero items is treated as an error, so
                    // showPoetryList only ever receives at least one item; asking past the last
                    // page ends up here too.
                    if (model.getData() != null && model.getData().getList() != null
                            && model.getData().getList().size() > 0) {
                        getView().showPoetryList(model);
                    } else {
                        // The package-qualified string is a marker the view can compare against to
                        // tell an empty result from a real failure message.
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
    // 按标题、作者、朝代、类型、形式获取诗词列表
    /////////////////////////////////////////////////////////////////////
    public void loadPoetryList(String title, String authorId, String chaodaiId, String typeId, String formId,
                                int pageNo) {
        // Filters go to the server as given, with no null or blank check here, so the caller
        // decides which ones carry a value.
        Observable<BaseModel<BasePage<PoetryBean>>> observable = getApi()
                .getPoetryList(title, authorId, chaodaiId, typeId, formId, pageNo, 20);

        subscribe(observable, new MvpObserver<BaseModel<BasePage<PoetryBean>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showPoetryListError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<PoetryBean>> model) {
                // Same screening as loadCollects: code 1 plus a non-empty list, otherwise the
                // empty marker or the server message.
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    if (model.getData() != null && model.getData().getList() != null
                            && model.getData().getList().size() > 0) {
                        getView().showPoetryList(model);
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
