/*
 * Shares a web page link to a WeChat chat or Moments through the WeChat open SDK. It signals
 * failure by throwing IllegalStateException, so callers must catch it.
 */
package com.fenvorix.gzk.utils;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenvorix.gzk.ZkhcApp;

/**
 * 微信网页分享
 */
public class ShareUtils {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * @param scene 0 微信好友，1 朋友圈
     * @throws IllegalStateException 未安装微信或请求未发出
     */
    public static void share(String url, String title, String desc, Bitmap thumb, int scene) {
        // Each call creates the API and registers the app id before checking that WeChat is
        // installed.
        IWXAPI api = WXAPIFactory.createWXAPI(ZkhcApp.instance, WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            throw new IllegalStateException("WeChat is not installed");
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            // A thumbnail is encoded to PNG bytes only when one is given.
            msg.thumbData = BitmapBytes.toPngBytes(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only 1 selects Moments; any other scene value, not just 0, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // sendReq returning false is reported the same way as a missing app.
        if (!api.sendReq(req)) {
            throw new IllegalStateException("WeChat share request was not sent");
        }
    }
}
