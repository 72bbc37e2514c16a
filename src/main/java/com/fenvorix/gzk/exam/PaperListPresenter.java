package com.fenvorix.gzk.exam;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.PaperListModel;
import com.fenvorix.gzk.model.PaperMenuListModel;
import com.fenvorix.gzk.utils.about_net.NetChangeEvent;

import io.reactivex.Observable;

/**
 * Loads the paper filter menu and paged paper lists for a PaperListView. The list request reads
 * its filter values from the view at call time, so the view's current selection decides each page.
 * Menu and list outcomes go to separate callbacks. List errors become a no-network marker when the
 * device is offline.
 */
public class PaperListPresenter extends BasePresenter<PaperListView, PaperListApi> {

    public PaperListPresenter(PaperListView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 获取试卷筛选菜单
    /////////////////////////////////////////////////////////////////////
    public void loadPaperMenu() {
        Observable<BaseModel<PaperMenuListModel>> observable = getApi()
                .getPaperMenu("9a6d3882338f4544a7392ea7552475b6");

        subscribe(observable, new MvpObserver<BaseModel<PaperMenuListModel>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showPaperMenuError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<PaperMenuListModel> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // The menu only needs non-null data; there is no list-size check, unlike the
                    // list requests.
                    if (model.getData() != null) {
                        getView().showPaperMenu(model);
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
    // 按界面上的筛选条件获取试卷列表
    /////////////////////////////////////////////////////////////////////
    public void loadPaperList(int pageNo) {
        // The view's getters are read when this runs, so after changing filters the caller should
        // request page 1 again. Page size is fixed at 20.
        Observable<BaseModel<BasePage<PaperListModel>>> observable = getApi()
                .getPaperList(getView().getPaperType(), getView().getYearStr(), getView().getAreaName(),
                        getView().getCourseId(), getView().getPaperTitle(), pageNo, 20);

        subscribe(observable, new MvpObserver<BaseModel<BasePage<PaperListModel>>>(this.getView()) {
            // Network state is checked when the error is reported. Online, server messages and the
            // empty marker pass through unchanged. Offline, every error, including an empty
            // result, becomes the no-network marker.
            @Override
            public void showError(String errorMsg) {
                // 无网络时交给界面无网络标记，界面显示无网络视图和重试
                getView().showPaperListError(NetChangeEvent.isNetworkAvailable() ? errorMsg : "com.fenvorix.gzk.NO_NET");
            }

            @Override
            public void onSuccess(BaseModel<BasePage<PaperListModel>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // A page with a null or empty inner list is reported with the empty marker
                    // instead of reaching showPaperList.
                    if (model.getData() != null && model.getData().getList() != null
                            && model.getData().getList().size() > 0) {
                        getView().showPaperList(model);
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
