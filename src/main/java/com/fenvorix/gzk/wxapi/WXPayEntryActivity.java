/*
 * Receives WeChat payment results. The intent from the SDK, whether at creation or through
 * onNewIntent, goes through handleIntent to onResp. For pay responses, onResp posts a WXPayResult
 * on the default EventBus with the SDK's error code and the string resource for its outcome. Every
 * path ends in finish: an unhandled intent, an incoming request and a processed response alike.
 */
package com.fenvorix.gzk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.event.WXPayResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：发出 WXPayResult(错误码, 结果文字的字符串资源)，会员页据此刷新或提示。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are not reported, but the screen still finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int msg;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                msg = R.string.pay_success;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                msg = R.string.pay_cancel;
            } else {
                // Any code other than OK and user cancel maps to pay_fail.
                msg = R.string.pay_fail;
            }
            EventBus.getDefault().post(new WXPayResult(resp.errCode, msg));
        }
        finish();
    }
}
