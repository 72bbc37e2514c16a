/*
 * Lists study records or collected courses for a StudyView and toggles a course's collected state.
 * Unlike the poetry presenters, the filters come from the view itself: uid, type, recordType and
 * createDate are read from its getters when each call starts, so the view must hold the current
 * filter first. Status 1 with a non-empty page goes to showStudyRecords; otherwise the view gets
 * the empty-data marker or the server message. collect reports through its own onCollectSuccess
 * and onCollectError pair.
 */
package com.fenvorix.gzk.study;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.KbInfo;

import io.reactivex.Observable;

public class StudyPresenter extends BasePresenter<StudyView, StudyApi> {

    public StudyPresenter(StudyView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 获取学习记录或收藏课程列表（recordType：1 学习记录，2 收藏）
    /////////////////////////////////////////////////////////////////////
    public void loadStudyRecords(int pageNo) {
        // Page size is fixed at 20 and pageNo is sent as given, so the view decides when to ask
        // for the next page.
        Observable<BaseModel<BasePage<KbInfo>>> observable = getApi()
                .getStudyRecords(getView().getUid(), getView().getType(), getView().getRecordType(),
                        getView().getCreateDate(), pageNo, 20);

        subscribe(observable, new MvpObserver<BaseModel<BasePage<KbInfo>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<KbInfo>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // An empty page is reported as the empty-data marker, which is also how asking
                    // past the last page reaches the view.
                    if (model.getData() != null && model.getData().getList() != null
                            && model.getData().getList().size() > 0) {
                        getView().showStudyRecords(model);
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
    // 收藏/取消收藏课程
    /////////////////////////////////////////////////////////////////////
    public void collect(String id) {
        // The type sent here is the same getType() value the list request uses.
        Observable<BaseModel<String>> observable = getApi()
                .collect(getView().getUid(), id, getView().getType());

        subscribe(observable, new MvpObserver<BaseModel<String>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().onCollectError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<String> model) {
                // Only status 1 counts; any other reply sends its message to onCollectError, not
                // to showError, so list errors and collect errors stay apart.
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    getView().onCollectSuccess(model);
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
