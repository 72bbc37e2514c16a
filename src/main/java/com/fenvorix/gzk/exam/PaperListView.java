package com.fenvorix.gzk.exam;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.PaperListModel;
import com.fenvorix.gzk.model.PaperMenuListModel;

/**
 * PaperListPresenter reads the filter getters when it builds each list request. The error
 * callbacks receive either server messages or marker strings.
 */
public interface PaperListView extends BaseView {

    String getPaperType();
    String getYearStr();
    String getAreaName();
    String getCourseId();
    String getPaperTitle();
    void showPaperList(BaseModel<BasePage<PaperListModel>> model);
    void showPaperListError(String errorMsg);
    void showPaperMenu(BaseModel<PaperMenuListModel> model);
    void showPaperMenuError(String errorMsg);
}
