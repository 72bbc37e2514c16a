/*
 * Callbacks for the poem detail screen, with separate error paths for loading the poem and for
 * collecting it.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.PoetryDesBean;

public interface PoetryDesView extends BaseView {

    void showPoetryDes(BaseModel<PoetryDesBean> model);
    void showCollectResult(BaseModel<Object> model);
    void showCollectError(String errorMsg);
    void showError(String errorMsg);
}
