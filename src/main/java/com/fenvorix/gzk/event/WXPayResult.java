/*
 * Holds a payment result as an int state, an int message and a string code, each with a plain
 * getter and setter. The two-int constructor sets state and message, and code is assigned only by
 * setCode.
 */
package com.fenvorix.gzk.event;

public class WXPayResult {

    private int payState;//支付状态
    private int payMsg;


    public String getCode() {
        return code;
    }

    public int getPayMsg() {
        return payMsg;
    }

    public int getPayState() {
        return payState;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPayMsg(int payMsg) {
        this.payMsg = payMsg;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    private String code;

    public WXPayResult(int payState, int payMsg) {
        this.payState = payState;
        this.payMsg = payMsg;
    }

    public WXPayResult(String s) {
    }

    public WXPayResult() {
    }

}
