/*
 * Callbacks for the type tree alone: the non-empty list on success, or an error or empty-data
 * message string.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.PoetryTypeBean;

import java.util.List;

public interface PoetryTypeView2 extends BaseView {

    void showTypeTree(BaseModel<List<PoetryTypeBean>> model);
    void showTypeError(String errorMsg);
}
