/*
 * Receives author sections, or an error text that may be "528", the DATA_EMPTY string or a server
 * message.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.PoetryAppreciateBean;

import java.util.List;

public interface AuthorIntroView extends BaseView {

    void showAuthorIntro(BaseModel<List<PoetryAppreciateBean>> model);
    void showError(String errorMsg);
}
