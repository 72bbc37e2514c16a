/*
 * Callbacks LogoutPresenter uses: the full reply on success, or a message text otherwise.
 */
package com.fenvorix.gzk.logout;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;

public interface LogoutView extends BaseView {

    void onLogoutSuccess(BaseModel<String> model);
    void onLogoutMessage(String msg);
}
