/*
 * Shows a customer service dialog on top of the flyco BaseDialog, inflating a layout with a QQ
 * text and a close icon. Before showing, each view gets a click handler that dismisses the dialog
 * and then notifies an optional listener, passing the trimmed QQ text for a call.
 */
package com.fenvorix.gzk.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.fenvorix.gzk.R;

public class CustomerServiceDialog extends BaseDialog {
    private Context context;
    private View rootView;
    private TextView tvQQ;
    private CustomerServiceDialog.OnClickListener onClickListener;
    private ImageView ivIconClose;

    public CustomerServiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomerServiceDialog(Context context, boolean flag) {
        super(context, flag);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        // The view ids must exist in this layout, or the later click setup fails on null views.
        rootView = View.inflate(mContext, R.layout.dialog_customer_service, null);
        tvQQ = rootView.findViewById(R.id.tv_QQ);
        ivIconClose = rootView.findViewById(R.id.iv_icon_close);
        return rootView;
    }

    /**
     * Whatever value is passed, outside touches never cancel the dialog.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(false);
    }

    public void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    @Override
    public void setUiBeforShow() {
        // Uses the views that onCreateView has already assigned.
        ivIconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onClickListener != null)
                    onClickListener.onClickCancel();
            }
        });
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes even when no listener is set; the listener is called after
                // dismissal.
                dismiss();
                if (onClickListener != null)
                    onClickListener.onCallQQ(tvQQ.getText().toString().trim());
            }
        });
    }

    public CustomerServiceDialog.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(CustomerServiceDialog.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public interface OnClickListener {
        void onClickCancel();

        void onCallQQ(String qq);
    }
}
