// Stands in for the Alipay SDK's com.alipay.sdk.app.PayTask, a billing service that can't be had here: there is
// no Alipay app and no Alipay gateway to pay through, so the served SDK could only fail after reaching for the
// real gateway. A replacement written for this project: billing answers unpaid, every payment ends as cancelled
// by the user (resultStatus 6001), as the SDK reports it; nothing is sent anywhere.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
