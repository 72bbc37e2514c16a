/*
 * Drives the home screen. Each load method asks HomeApi for one kind of data, subscribes with an
 * MvpObserver bound to the attached HomeView, and sends the result to a matching show method or
 * its error counterpart. All five apply the same acceptance rule: success flag set, statusCode 1
 * and non-empty data. Each reports an empty reply through its error callback with a fixed key
 * string. The methods share no state in this class, and only loadCompositions also calls
 * setProgressResult on the view.
 */
package com.fenvorix.gzk.home;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BannerInfo;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.CompositionBean;
import com.fenvorix.gzk.model.KbInfo;
import com.fenvorix.gzk.model.NjInfo;

import io.reactivex.Observable;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeView, HomeApi> {

    public HomePresenter(HomeView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 调用获取首页Banner接口数据
    /////////////////////////////////////////////////////////////////////
    public void loadBanners() {
        // Banners, the course tree, course sub-categories and the course list all send the same
        // fixed appexpId string, so changing it means changing every one of those calls here.
        Observable<BaseModel<List<BannerInfo>>> bannerModel = getApi()
                .getBanners("9a6d3882338f4544a7392ea7552475b6");

        subscribe(bannerModel, new MvpObserver<BaseModel<List<BannerInfo>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showBannersError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<BannerInfo>> model) {
                // Data reaches the view only when isSuccess() and statusCode == 1 both hold and
                // the list has at least one entry. A null or empty list becomes the DATA_EMPTY key
                // in showBannersError.
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        getView().showBanners(model);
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
    // 调用获取课程分类接口数据
    /////////////////////////////////////////////////////////////////////
    public void loadCourseTree() {
        // loadCourseTree fetches the whole category tree in one call, while loadCourseCategories
        // below fetches one pid's sub-categories. Both deliver List<NjInfo>, but to different view
        // methods.
        Observable<BaseModel<List<NjInfo>>> observable = getApi()
                .getCourseTree("9a6d3882338f4544a7392ea7552475b6");

        subscribe(observable, new MvpObserver<BaseModel<List<NjInfo>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showCourseTreeError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<NjInfo>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        getView().showCourseTree(model);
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
    // 获取最新文章列表数据
    /////////////////////////////////////////////////////////////////////
    public void loadCompositions() {
        // getHomeEssays takes no arguments, so this is the only home request without the appexpId
        // field.
        Observable<BaseModel<List<CompositionBean>>> observable = getApi()
                .getHomeEssays();

        subscribe(observable, new MvpObserver<BaseModel<List<CompositionBean>>>(this.getView()) {

            @Override
            public void showError(String errorMsg) {
                // Because the empty-data and server-error cases are also routed through showError,
                // setProgressResult(-1, "") runs on every failure path of this method.
                getView().setProgressResult(-1, "");
                getView().showCompositionError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<CompositionBean>> model) {
                if (model != null && model.isSuccess() && model.getStatusCode() == 1) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        // On success setProgressResult runs before showCompositions, so the view's
                        // progress state is updated on both outcomes of this request.
                        getView().setProgressResult(-1, "");
                        getView().showCompositions(model);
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
    // 调用获取课程子目录接口数据
    /////////////////////////////////////////////////////////////////////
    public void loadCourseCategories(String pid) {
        // pid selects the parent category whose sub-categories are requested, and it is sent
        // alongside the fixed appexpId.
        Observable<BaseModel<List<NjInfo>>> courseModel = getApi()
                .getCourseCategories("9a6d3882338f4544a7392ea7552475b6", pid);

        subscribe(courseModel, new MvpObserver<BaseModel<List<NjInfo>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showCourseCategoriesError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<NjInfo>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        getView().showCourseCategories(model);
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
    // 调用获取课程列表接口数据
    /////////////////////////////////////////////////////////////////////
    public void loadCourseList(String pid, String name, int pageNo) {
        // The page size sent is always 100. Callers choose only pid, name and pageNo, which are
        // passed through unchanged.
        Observable<BaseModel<BasePage<KbInfo>>> courseList = getApi()
                .getCourseList("9a6d3882338f4544a7392ea7552475b6", pid, name, pageNo, 100);

        subscribe(courseList, new MvpObserver<BaseModel<BasePage<KbInfo>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showCourseListError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<KbInfo>> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // Emptiness is judged on BasePage.getList(), not on the page object. A page
                    // that arrives with a null or zero-length list is reported as DATA_EMPTY even
                    // though getData() is non-null.
                    if (model.getData() != null && model.getData().getList() != null
                            && model.getData().getList().size() > 0) {
                        getView().showCourseList(model);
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
