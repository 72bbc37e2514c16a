// Stands in for Pangle's com.bytedance.sdk.openadsdk.TTAdSdk; a plain replacement written for this
// project: no ad service is contacted and no ads are shown. init logs the app it was set up for
// and reports success, or failure when the config has no app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class TTAdSdk {
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (TextUtils.isEmpty(config.getAppId())) {
            callback.fail(4000, "appId is empty");
            return;
        }
        Log.i("TTAdSdk", "init (stand-in, no ads): appId=" + config.getAppId() + ", appName=" + config.getAppName());
        callback.success();
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
