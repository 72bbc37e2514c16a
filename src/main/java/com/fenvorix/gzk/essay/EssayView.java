package com.fenvorix.gzk.essay;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.CompositionBean;
import com.fenvorix.gzk.model.ModelTextBean;

import java.util.List;

/**
 * Callbacks for the essay screens, pairing each request with its own success method. Years and
 * essay pages have dedicated error methods; model texts use the general showError.
 */
public interface EssayView extends BaseView {

    void showYearList(BaseModel<List<String>> model);
    void showYearError(String errorMsg);
    void showInfoList(BaseModel<BasePage<CompositionBean>> model);
    void showInfoError(String errorMsg);
    void showInfoDetail(BaseModel<CompositionBean> model);
    void showEssayList(BaseModel<List<ModelTextBean>> model);
    void showError(String errorMsg);
}
