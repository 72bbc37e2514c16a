/*
 * Callbacks MembershipPresenter reports into. There is a loaded callback for the goods list, the
 * default good, each order type and the refreshed user. Each of these has an error callback except
 * the default good, whose errors arrive through onVipGoodsError.
 */
package com.fenvorix.gzk.membership;

import com.fenvorix.gzk.base.BaseView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.model.VipInfo;
import com.fenvorix.gzk.model.WxPayModel;

import java.util.List;

public interface MembershipView extends BaseView {

    void onVipGoodsLoaded(BaseModel<List<VipInfo>> model);
    void onVipGoodsError(String errorMsg);
    void onVipInfoLoaded(BaseModel<VipInfo> model);
    void onWxOrderCreated(BaseModel<WxPayModel> model);
    void onWxOrderError(String errorMsg);
    void onAlipayOrderCreated(BaseModel<String> model);
    void onAlipayOrderError(String errorMsg);
    void onUserInfoLoaded(BaseModel<UserEntity> model);
    void onUserInfoError(String errorMsg);
}
