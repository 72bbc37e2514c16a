/*
 * Account-deletion confirmation that fills the whole window and maps its three buttons. The
 * protocol link calls onShow without closing, confirm closes and then calls onCancel, and the
 * dismiss button only closes.
 */
package com.fenvorix.gzk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenvorix.gzk.R;

/**
 * 注销账号确认框：查看《账号注销协议》回调 onShow，确认注销回调 onCancel，取消只关闭
 */
public class CancelDialog extends Dialog {
    /**
     * The click handlers call this without a null check, so a listener must be supplied.
     */
    private CancelDialogListener listener;

    public CancelDialog(@NonNull Context context, int themeResId, CancelDialogListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_account);
        // Set after setContentView so the dialog window spans the full screen in both directions
        // instead of taking the theme's size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.tv_cancel_protocol).setOnClickListener(v -> listener.onShow());
        findViewById(R.id.tv_cancel_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        findViewById(R.id.tv_cancel_dismiss).setOnClickListener(v -> dismiss());
    }

    public interface CancelDialogListener {
        /**
         * 确认注销
         */
        void onCancel();

        /**
         * 查看注销协议
         */
        void onShow();
    }
}
