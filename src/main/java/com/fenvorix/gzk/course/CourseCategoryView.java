package com.fenvorix.gzk.course;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.NjInfo;

import java.util.List;

/**
 * Callbacks from CourseCategoryPresenter: either a non-empty grade list, or an error string that
 * is a server message or a marker.
 */
public interface CourseCategoryView extends BaseView {

    void showCourseCategories(BaseModel<List<NjInfo>> model);
    void showError(String errorMsg);
}
