/*
 * Turns a server response into JSON text by decoding it with the project's Base64 class. An empty
 * response, or a decode that throws, yields an error JSON with code "-1" instead.
 */
package com.fenvorix.gzk.utils;

import android.text.TextUtils;

import com.fenvorix.gzk.base.Base64;

public class ResponseDecoder {
    public static String decodeResponse(String result) {
        String showapi_res_body;
        if (TextUtils.isEmpty(result)) {
            showapi_res_body = "{"
                    + "\"showapi_res_error\":" + "\"" + "连接服务器失败！" + "\"" + ","
                    + "\"showapi_res_code\":" + "\"" + "-1" + "\"" + ",}";
        } else {

            try {
                if (result.indexOf("\"") != -1) {
                    // Every double quote is stripped, so a response sent as a quoted string is
                    // decoded from its bare content.
                    result = result.replace("\"", "");
                }
                showapi_res_body = new String(Base64.decode(result));

            } catch (Exception e) {
                showapi_res_body = "{" + "\"showapi_res_error\":" + "\""
                        + "返回值有误！" + "\"" + "," + "\"showapi_res_code\":"
                        + "\"" + "-1" + "\"" + ",}";
            }
        }
        return showapi_res_body;
    }
}
