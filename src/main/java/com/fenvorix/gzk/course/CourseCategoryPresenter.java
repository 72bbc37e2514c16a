package com.fenvorix.gzk.course;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.NjInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * Loads the grade tree through CourseCategoryApi and routes the outcome to the attached
 * CourseCategoryView through subscribe and an MvpObserver. A response is accepted only when its
 * success flag is set, its status code is 1 and the list has elements. Every other case ends in
 * the view's showError.
 */
public class CourseCategoryPresenter extends BasePresenter<CourseCategoryView, CourseCategoryApi> {

    public CourseCategoryPresenter(CourseCategoryView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 获取年级列表
    /////////////////////////////////////////////////////////////////////
    public void loadCourseCategories() {
        Observable<BaseModel<List<NjInfo>>> observable = getApi()
                .getCourseTree("9a6d3882338f4544a7392ea7552475b6");

        subscribe(observable, new MvpObserver<BaseModel<List<NjInfo>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<NjInfo>> model) {
                // Both checks must pass: a successful response with any status code other than 1
                // goes to showError with the server's message.
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        getView().showCourseCategories(model);
                    } else {
                        // A missing or empty list is reported through showError with a marker
                        // string rather than as an empty success.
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
