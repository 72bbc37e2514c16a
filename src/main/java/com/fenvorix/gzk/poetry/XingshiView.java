/*
 * Callbacks for the form list screen: the non-empty list on success, or an error or empty-data
 * message.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.FormBean;

import java.util.List;

public interface XingshiView extends BaseView {

    void showXingshis(BaseModel<List<FormBean>> model);
    void showError(String errorMsg);
}
