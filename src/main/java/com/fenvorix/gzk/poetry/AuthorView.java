/*
 * Callbacks for a screen that lists poets page by page and the dynasty list, each success callback
 * paired with an error callback that takes a message string.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.CaodaiBean;
import com.fenvorix.gzk.model.PoetBean;

import java.util.List;

public interface AuthorView extends BaseView {

    void showAuthors(BaseModel<BasePage<PoetBean>> model);
    void showAuthorError(String errorMsg);
    void showCaodais(BaseModel<List<CaodaiBean>> model);
    void showError(String errorMsg);
}
