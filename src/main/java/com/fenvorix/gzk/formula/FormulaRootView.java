/*
 * Callbacks the root-category presenter uses: one receives the whole BaseModel holding a non-empty
 * list, the other a server message or the empty-data key.
 */
package com.fenvorix.gzk.formula;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.FormulaNjBean;

import java.util.List;

public interface FormulaRootView extends BaseView {

    void showRootCategoryError(String errorMsg);

    void showRootCategory(BaseModel<List<FormulaNjBean>> model);
}
