package com.fenvorix.gzk.essay;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.CompositionBean;
import com.fenvorix.gzk.model.ModelTextBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * Runs three essay requests against EssayApi, each with its own EssayView callbacks. Years go to
 * showYearList or showYearError, essay pages to showInfoList or showInfoError, and model texts to
 * showEssayList or showError. All three accept a response only with the success flag set, status
 * code 1 and a non-empty list. Otherwise the server message, or a marker string for empty data,
 * goes to that request's error callback.
 */
public class EssayListPresenter extends BasePresenter<EssayView, EssayApi> {

    public EssayListPresenter(EssayView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 获取作文年份列表
    /////////////////////////////////////////////////////////////////////
    public void loadYearList() {
        Observable<BaseModel<List<String>>> observable = getApi()
                .getYearList();

        // Overriding showError sends every error from this observer, including those raised in
        // onSuccess below, to the year error callback.
        subscribe(observable, new MvpObserver<BaseModel<List<String>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showYearError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<String>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        getView().showYearList(model);
                    } else {
                        // Calling the observer's showError instead of the view keeps empty results
                        // on the same path as server errors.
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
    // 按年份获取作文列表
    /////////////////////////////////////////////////////////////////////
    public void loadInfoList(String year, int pageNo) {
        // Page size is fixed at 20. pageNo is passed through unchanged, so the caller decides the
        // numbering.
        Observable<BaseModel<BasePage<CompositionBean>>> observable = getApi()
                .getEssayList(year, pageNo, 20);

        subscribe(observable, new MvpObserver<BaseModel<BasePage<CompositionBean>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showInfoError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<CompositionBean>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // A page object whose inner list is null or has 0 entries is treated the same
                    // as missing data and reported with the marker.
                    if (model.getData() != null && model.getData().getList() != null
                            && model.getData().getList().size() > 0) {
                        getView().showInfoList(model);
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
    // 获取作文的范文列表
    /////////////////////////////////////////////////////////////////////
    public void loadList(String mid) {
        // mid is sent to the server as the essayId field.
        Observable<BaseModel<List<ModelTextBean>>> observable = getApi()
                .getModelTextList(mid);

        // Unlike the other two requests, model text errors go to the view's general showError.
        subscribe(observable, new MvpObserver<BaseModel<List<ModelTextBean>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<ModelTextBean>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        getView().showEssayList(model);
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
