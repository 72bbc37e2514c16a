/*
 * Entry screen that the WeChat SDK opens with results. Each incoming intent, whether at creation
 * or through onNewIntent, goes to handleIntent, which calls onReq or onResp on this activity. The
 * screen finishes after either call, or at once when the intent is not handled. Only a successful
 * SendAuth response produces output: a WXEvent carrying the authorization code, posted on the
 * default EventBus.
 */
package com.fenvorix.gzk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenvorix.gzk.event.WXEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调（登录授权、分享）：授权成功时把 code 作为 WXEvent 发出，由登录页换取用户信息。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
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
        // Share responses and failed or cancelled logins post nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WXEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
