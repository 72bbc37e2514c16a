/*
 * Callbacks for the category-tree presenter: showCategoryTree gets the full BaseModel with at
 * least one item, and showCategoryTreeError gets a server message or the empty-data key.
 */
package com.fenvorix.gzk.formula;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.FormulaNjBean;

import java.util.List;

public interface FormulaTreeView extends BaseView {

    void showCategoryTreeError(String errorMsg);

    void showCategoryTree(BaseModel<List<FormulaNjBean>> model);
}
