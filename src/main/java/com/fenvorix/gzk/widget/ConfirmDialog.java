/*
 * Shows a non-cancelable dialog with two buttons that reports taps through ConfirmCallback. Cancel
 * notifies the callback and then dismisses. Confirm only notifies, so the dialog stays open until
 * the caller closes it, for example with closeDialog.
 */
package com.fenvorix.gzk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenvorix.gzk.R;

public class ConfirmDialog  extends Dialog {
    private ConfirmCallback callback;

    public ConfirmDialog(@NonNull Context context, int themeResId, ConfirmCallback callback) {
        super(context, themeResId);
        this.callback = callback;
    }

    private void onConfirmClick(View view) {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    private void onCancelClick(View view) {
        if (callback != null) {
            callback.onCancel();
        }
        dismiss();
    }

    /**
     * Clears the callback first so later clicks report nothing, then closes the dialog.
     */
    public void closeDialog() {
        callback = null;
        dismiss();
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        setCancelable(false);
        // The views exist only after setContentView, so the listeners are attached here rather
        // than in the constructor.
        findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }
}
