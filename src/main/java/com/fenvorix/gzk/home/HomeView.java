/*
 * Screen callbacks used by HomePresenter. There is one success method per request, each taking the
 * whole BaseModel whose data was already checked non-empty. There is one error method per request,
 * taking a server message or the empty-data key.
 */
package com.fenvorix.gzk.home;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BannerInfo;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.CompositionBean;
import com.fenvorix.gzk.model.KbInfo;
import com.fenvorix.gzk.model.NjInfo;

import java.util.List;

public interface HomeView extends BaseView {

    void showCourseCategories(BaseModel<List<NjInfo>> model);
    void showCourseListError(String errorMsg);
    void showBanners(BaseModel<List<BannerInfo>> model);
    void showCourseTree(BaseModel<List<NjInfo>> model);
    void showCompositions(BaseModel<List<CompositionBean>> model);
    void showCourseTreeError(String errorMsg);
    void showCompositionError(String errorMsg);
    void showCourseCategoriesError(String errorMsg);
    void showCourseList(BaseModel<BasePage<KbInfo>> model);
    void showBannersError(String errorMsg);
}
