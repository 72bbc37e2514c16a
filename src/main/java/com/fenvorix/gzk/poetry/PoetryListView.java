/*
 * Callbacks for a paged poem list: one for a page with at least one item, one for an error or
 * empty result, as PoetryCollectPresenter calls them.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.PoetryBean;

public interface PoetryListView extends BaseView {

    void showPoetryList(BaseModel<BasePage<PoetryBean>> model);
    void showPoetryListError(String errorMsg);
}
