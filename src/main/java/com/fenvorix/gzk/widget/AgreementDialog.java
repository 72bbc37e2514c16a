/*
 * Shows the agreement layout and turns its four buttons into listener calls. The two protocol
 * links report an id and leave the dialog open. Disagree and agree close the dialog before calling
 * onCancel or onAgree.
 */
package com.fenvorix.gzk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenvorix.gzk.R;

/**
 * 首次启动的用户协议与隐私政策弹窗
 */
public class AgreementDialog extends Dialog {
    private AgreementListener listener;

    public AgreementDialog(@NonNull Context context, int themeResId, AgreementListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> {
            if (listener != null) listener.onProtocolClick(1);
        });
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> {
            if (listener != null) listener.onProtocolClick(2);
        });
        findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            // Dismissing first means the dialog is already closing when the listener runs.
            dismiss();
            if (listener != null) listener.onCancel();
        });
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onAgree();
        });
    }

    /**
     * 释放监听，之后的点击不再回调
     */
    public void release() {
        // Every click handler checks listener for null, so after this call agree and disagree
        // still close the dialog but report nothing, and the protocol links do nothing.
        listener = null;
    }

    public interface AgreementListener {
        /**
         * @param id 1 用户协议，2 隐私政策
         */
        void onProtocolClick(int id);

        void onCancel();

        void onAgree();
    }
}
