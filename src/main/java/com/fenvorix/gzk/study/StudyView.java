/*
 * Callbacks for the study records screen, plus the getters StudyPresenter reads as request
 * filters, so the view holds the type, record type and date.
 */
package com.fenvorix.gzk.study;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.KbInfo;

public interface StudyView extends BaseView {

    void showStudyRecords(BaseModel<BasePage<KbInfo>> model);
    void showError(String errorMsg);
    void onCollectSuccess(BaseModel<String> model);
    void onCollectError(String errorMsg);
    String getType();
    String getRecordType();
    String getCreateDate();
}
