/*
 * Callbacks for the sub-type screen: one receives the non-empty type list, the other an error or
 * empty-data message string.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.PoetryTypeBean;

import java.util.List;

public interface PoetryTwoTypeView extends BaseView {

    void showTwoTypeTree(BaseModel<List<PoetryTypeBean>> model);
    void showTwoTypeError(String errorMsg);
}
