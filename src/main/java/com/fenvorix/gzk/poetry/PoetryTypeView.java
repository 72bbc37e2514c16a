/*
 * Callbacks for a screen showing the type tree and the first author page, each list with its own
 * error callback so one failure can be shown without hiding the other.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.PoetBean;
import com.fenvorix.gzk.model.PoetryTypeBean;

import java.util.List;

public interface PoetryTypeView extends BaseView {

    void showPoetryTypes(BaseModel<List<PoetryTypeBean>> model);
    void showError(String errorMsg);
    void showAuthors(BaseModel<BasePage<PoetBean>> model);
    void showAuthorError(String errorMsg);
}
