/*
 * Drives the membership purchase screen through MembershipApi and the attached MembershipView. Two
 * loaders fetch the goods list and the default good with a fixed appexpId, and two order methods
 * place a WeChat or Alipay order for a goods id and the view's uid. loadUserInfo re-reads the
 * user. Every method has the same shape: build the Observable, then subscribe with an MvpObserver
 * whose showError forwards to one view error callback. A reply is accepted only when success is
 * true, statusCode is 1 and the payload passes its emptiness check.
 */
package com.fenvorix.gzk.membership;

import android.text.TextUtils;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.model.VipInfo;
import com.fenvorix.gzk.model.WxPayModel;

import io.reactivex.Observable;

import java.util.List;

public class MembershipPresenter extends BasePresenter<MembershipView, MembershipApi> {

    public MembershipPresenter(MembershipView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 获取会员商品列表
    /////////////////////////////////////////////////////////////////////
    public void loadVipGoods() {
        // The appexpId literal is repeated in loadVipInfo; editing only one copy would send
        // different values to the two endpoints.
        Observable<BaseModel<List<VipInfo>>> observable = getApi()
                .getVipGoodsList("9a6d3882338f4544a7392ea7552475b6");

        subscribe(observable, new MvpObserver<BaseModel<List<VipInfo>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                // Inside onSuccess, showError calls resolve to this override, so server rejections
                // and empty payloads share the onVipGoodsError callback.
                getView().onVipGoodsError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<VipInfo>> model) {
                // Both checks must pass. For example, success true with statusCode 0 goes to
                // showError with the server message, which is null if the reply carried none.
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // The list must be non-null and hold at least one item, so success true,
                    // statusCode 1 and data [] ends in
                    // onVipGoodsError("com.fenvorix.gzk.DATA_EMPTY") rather than onVipGoodsLoaded.
                    if (model.getData() != null && model.getData().size() > 0) {
                        getView().onVipGoodsLoaded(model);
                    } else {
                        showError("com.fenvorix.gzk.DATA_EMPTY");
                    }
                } else {
                    showError(model.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /////////////////////////////////////////////////////////////////////
    // 获取默认会员商品（无单独的错误回调，同商品列表）
    /////////////////////////////////////////////////////////////////////
    public void loadVipInfo() {
        Observable<BaseModel<VipInfo>> observable = getApi()
                .getVipInfo("9a6d3882338f4544a7392ea7552475b6");

        subscribe(observable, new MvpObserver<BaseModel<VipInfo>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().onVipGoodsError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<VipInfo> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // Unlike the list, a single good only has to be non-null.
                    if (model.getData() != null) {
                        getView().onVipInfoLoaded(model);
                    } else {
                        showError("com.fenvorix.gzk.DATA_EMPTY");
                    }
                } else {
                    showError(model.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /////////////////////////////////////////////////////////////////////
    // 微信下单
    /////////////////////////////////////////////////////////////////////
    public void createWxOrder(String goodsId) {
        // The uid is read from the view when createWxOrder is called, before subscribing; goodsId
        // is not checked here and is sent as given.
        Observable<BaseModel<WxPayModel>> observable = getApi()
                .createWxOrder(goodsId, getView().getUid());

        subscribe(observable, new MvpObserver<BaseModel<WxPayModel>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().onWxOrderError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<WxPayModel> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // Only the WxPayModel itself is checked for null, not its individual fields,
                    // so a payload with missing members still reaches onWxOrderCreated.
                    if (model.getData() != null) {
                        getView().onWxOrderCreated(model);
                    } else {
                        showError("com.fenvorix.gzk.DATA_EMPTY");
                    }
                } else {
                    showError(model.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /////////////////////////////////////////////////////////////////////
    // 支付宝下单
    /////////////////////////////////////////////////////////////////////
    public void createAlipayOrder(String goodsId) {
        Observable<BaseModel<String>> observable = getApi()
                .createAlipayOrder(goodsId, getView().getUid());

        subscribe(observable, new MvpObserver<BaseModel<String>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().onAlipayOrderError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<String> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // TextUtils.isEmpty treats both null and "" as empty, so either case ends in
                    // onAlipayOrderError with the DATA_EMPTY text.
                    if (!TextUtils.isEmpty(model.getData())) {
                        getView().onAlipayOrderCreated(model);
                    } else {
                        showError("com.fenvorix.gzk.DATA_EMPTY");
                    }
                } else {
                    showError(model.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /////////////////////////////////////////////////////////////////////
    // 支付后重新获取用户信息
    /////////////////////////////////////////////////////////////////////
    public void loadUserInfo() {
        // Results go to onUserInfoLoaded and onUserInfoError, which are separate from the order
        // callbacks, so a failed refresh is reported apart from a failed order.
        Observable<BaseModel<UserEntity>> observable = getApi()
                .getMemberInfo(getView().getUid());

        subscribe(observable, new MvpObserver<BaseModel<UserEntity>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().onUserInfoError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<UserEntity> model) {
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    if (model.getData() != null) {
                        getView().onUserInfoLoaded(model);
                    } else {
                        showError("com.fenvorix.gzk.DATA_EMPTY");
                    }
                } else {
                    showError(model.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
