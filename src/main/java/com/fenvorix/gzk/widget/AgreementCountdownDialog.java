/*
 * Shows a non-cancelable dialog with two selectable options, confirm and close buttons, a live
 * countdown in hours, minutes, seconds and milliseconds, and a tappable agreement link.
 * onCreateView binds the views, and setUiBeforShow then wires the clicks, starts a two-hour
 * countdown and builds the link text, so those views must exist before it runs. The chosen option
 * is kept in selectedOption and is reported only when confirm is tapped. Confirming does not close
 * the dialog. The close button and the countdown's end both dismiss the dialog and then call
 * onDismissed.
 */
package com.fenvorix.gzk.widget;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.flyco.dialog.widget.base.BaseDialog;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ui.aty.WebActivity;
import com.fenvorix.gzk.utils.BundleBuilder;

/**
 * 协议倒计时弹出框
 */
public class AgreementCountdownDialog extends BaseDialog {

    private Context context;
    private View rootView;
    private SelectListener listener;

    private LinearLayout firstOptionLayout;
    private LinearLayout secondOptionLayout;
    private ImageView firstOptionIcon;
    private ImageView secondOptionIcon;
    private ImageView confirmButton;
    private ImageView closeButton;
    private TextView agreementText;
    private TextView hoursText;
    private TextView minutesText;
    private TextView secondsText;
    private TextView millisText;

    /**
     * 0 means the first row and 1 the second. It starts at 0 and is the value onOptionConfirmed
     * receives.
     */
    private int selectedOption = 0;
    /**
     * Holds the most recently started timer so that dismiss can cancel it.
     */
    private CountDownTimer countDownTimer;


    public AgreementCountdownDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Splits a millisecond count into zero-padded hour, minute, second and millisecond strings by
     * removing each larger unit before dividing by the next. For example, 3,723,045 ms gives hour
     * 1, minute 123,045 / 60,000 = 2, second 3,045 / 1,000 = 3 and 45 ms left, so "01", "02",
     * "03", "045". Hours are not capped at 24 and are only padded to two digits, so 100 or more
     * hours print three digits. A null duration throws when it is unboxed.
     */
    public static String[] splitDuration(Long duration) {
        Integer oneSecond = 1000;
        Integer oneMinute = oneSecond * 60;
        Integer oneHour = oneMinute * 60;
        Long hour = duration / oneHour;
        Long minute = (duration - hour * oneHour) / oneMinute;
        Long second = (duration - hour * oneHour - minute * oneMinute) / oneSecond;
        Long millisecond = duration - hour * oneHour - minute * oneMinute - second * oneSecond;
        String[] times = new String[4];
        times[0] = hour < 10 ? "0" + hour : "" + hour;
        times[1] = minute < 10 ? "0" + minute : "" + minute;
        times[2] = second < 10 ? "0" + second : "" + second;
        times[3] = millisecond < 10 ? "00" + millisecond : millisecond < 100 ? "0" + millisecond : "" + millisecond;
        return times;
    }

    @Override
    public View onCreateView() {
        // 绑定 layout
        rootView = View.inflate(mContext, R.layout.dialog_agreement_count_down, null);

        // 绑定 view
        firstOptionLayout = (LinearLayout) rootView.findViewById(R.id.ll_activate);
        secondOptionLayout = (LinearLayout) rootView.findViewById(R.id.ll_reject);
        firstOptionIcon = rootView.findViewById(R.id.iv_trust);
        secondOptionIcon = rootView.findViewById(R.id.iv_cant_trust);
        confirmButton = rootView.findViewById(R.id.bt_confirm);
        closeButton = rootView.findViewById(R.id.btn_close);
        agreementText = rootView.findViewById(R.id.tv_agreement);
        hoursText = rootView.findViewById(R.id.tv_hours);
        minutesText = rootView.findViewById(R.id.tv_minute);
        secondsText = rootView.findViewById(R.id.tv_seconds);
        millisText = rootView.findViewById(R.id.tv_millisecond);

        return rootView;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Back presses cannot close the dialog. With setCanceledOnTouchOutside below, it closes
        // only through explicit dismiss calls such as the close button or the countdown ending.
        setCancelable(false);
    }


    @Override
    public void setUiBeforShow() {
        // 关闭按钮点击事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        // 确定按钮点击事件
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the current choice but leaves the dialog showing, so the listener
                // decides whether to dismiss it.
                if(listener != null) {
                    listener.onOptionConfirmed(selectedOption);
                }
            }
        });

        // 选择第一项
        firstOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons are set on each tap so that exactly one row shows as selected.
                selectedOption = 0;
                firstOptionIcon.setImageResource(R.mipmap.ic_pitch_on);
                secondOptionIcon.setImageResource(R.mipmap.ic_pitch_off);
            }
        });

        // 选择第二项
        secondOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = 1;
                secondOptionIcon.setImageResource(R.mipmap.ic_pitch_on);
                firstOptionIcon.setImageResource(R.mipmap.ic_pitch_off);
            }
        });

        // 开始倒计时
        startCountdown(2 * 60 * 60 * 1000);

        // 设置用户协议文本点击
        setupAgreementText();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Ignores the argument and always passes false, so outside taps never close the dialog.
        super.setCanceledOnTouchOutside(false);
    }

    /** However the dialog closes, its countdown stops with it. */
    @Override
    public void dismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }

    public void setOnClickListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * onOptionConfirmed receives 0 or 1 from selectedOption. onDismissed fires after the close
     * button or the countdown's end, but not after other dismiss calls.
     */
    public interface SelectListener {
        void onOptionConfirmed(int option);
        void onDismissed();
    }

    public void startCountdown(long time)
    {
        // Requests a tick every millisecond, and each tick reformats the remaining time through
        // splitDuration.
        CountDownTimer count = new CountDownTimer(time, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                String[] times = splitDuration(millisUntilFinished);
                // The null checks let startCountdown run before onCreateView() has bound the views.
                if(hoursText != null) hoursText.setText(times[0]);
                if(minutesText != null) minutesText.setText(times[1]);
                if(secondsText != null) secondsText.setText(times[2]);
                if(millisText != null) millisText.setText(times[3]);
            }

            @Override
            public void onFinish() {
                // When the timer ends, it closes the dialog and notifies the listener in the same
                // way as the close button.
                dismiss();
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        };
        count.cancel();    //取消
        countDownTimer = count;
        // Paints the full duration at once so the digits are correct before the timer's first
        // scheduled tick.
        count.onTick(time);
        count.start();
    }

    private void setupAgreementText() {
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BundleBuilder bundle = new BundleBuilder();
                // The page address is a base taken from the gzk.api system property, or a built-in
                // default if the property is unset, plus the protocol path. It is passed under the
                // extra key url.
                bundle.putString("url", System.getProperty("gzk.api", "http://api.vendor.example/appManage/") + "app/article/u/protocolInfo?protocolId=d33aea60a98945f8b200ce57c37d5042");
                Intent intentTemp = new Intent(widget.getContext(), WebActivity.class);
                intentTemp.putExtras(bundle.getBundle());
                widget.getContext().startActivity(intentTemp);
            }

            // Skips the superclass styling, so the link has no underline and keeps the colour from
            // the ForegroundColorSpan instead of the link colour.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 设置下划线为false
            }
        };

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("开通视为同意《用户协议》");
        // Both the colour span and the click span cover the bracketed title, which is found with
        // indexOf. If the title is missing from the text, indexOf returns -1 and setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorText)),
                spannableString.toString().indexOf("《用户协议》"),
                spannableString.toString().indexOf("《用户协议》") + "《用户协议》".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(agreementSpan, spannableString.toString().indexOf("《用户协议》"), spannableString.toString().indexOf("《用户协议》") + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan, and the transparent highlight hides
        // the pressed-state colour.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
    }
}
