/*
 * Countdown that drives a resend TextView: each tick shows the whole seconds left and disables the
 * view. onFinish restores the resend text and enables it again.
 */
package com.fenvorix.gzk.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class VerifyCodeTimer extends CountDownTimer {
    public TextView textView;

    public VerifyCodeTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 shows 59. The view stays
        // disabled until onFinish.
        if(textView!=null) {
            textView.setText((millisUntilFinished / 1000)+"秒后重发");
            textView.setEnabled(false);
        }
    }

    @Override
    public void onFinish() {
        // textView is public and may be set to null; the check lets the countdown still run to its
        // end without touching a view.
        if(textView!=null) {
            textView.setText("重新发送");
            textView.setEnabled(true);
        }

    }

}
