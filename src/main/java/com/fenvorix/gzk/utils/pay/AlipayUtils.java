/*
 * Runs one Alipay payment per call on a new thread, because PayTask.payV2 blocks until the payment
 * ends. Its result map becomes a success or failure callback carrying the SDK's memo or a default
 * text. Callbacks arrive on that worker thread, so any UI work in them has to be posted to the
 * main thread.
 */
package com.fenvorix.gzk.utils.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在子线程调起 SDK，回调也在子线程
 */
public class AlipayUtils {

    public static void pay(final Activity activity, final String orderInfo, final AlipayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result;
                try {
                    result = new PayTask(activity).payV2(orderInfo, true);
                } catch (Exception e) {
                    callback.onFailed("支付失败");
                    return;
                }
                // A null result or an empty memo falls back to the default message of the branch
                // below.
                String memo = result == null ? null : result.get("memo");
                // resultStatus 9000 表示支付成功
                if (result != null && "9000".equals(result.get("resultStatus"))) {
                    callback.onSuccess(TextUtils.isEmpty(memo) ? "支付成功" : memo);
                } else {
                    callback.onFailed(TextUtils.isEmpty(memo) ? "支付失败" : memo);
                }
            }
        }).start();
    }

    public interface AlipayCallback {
        void onFailed(String msg);

        void onSuccess(String msg);
    }
}
