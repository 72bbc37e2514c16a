/*
 * Receives the user-info reply, or an error text that is either a server message or the fixed
 * com.fenvorix.gzk.DATA_EMPTY string.
 */
package com.fenvorix.gzk.member;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;

public interface MemberInfoView extends BaseView {

    void showMemberInfo(BaseModel<UserEntity> model);
    void showError(String errorMsg);
}
