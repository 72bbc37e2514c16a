package com.fenvorix.gzk.event;

/**
 * 微信授权登录结果，msg 为授权 code（由 wxapi.WXEntryActivity 发出）
 */
public class WXEvent {
    private String msg;

    public WXEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
