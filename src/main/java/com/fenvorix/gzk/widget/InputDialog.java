/*
 * Shows a dialog with a close icon, a text view and a submit button. Each of them dismisses the
 * dialog first and then reports to InputCallback if one is set. Tapping the text reports
 * onTextConfirmed and tapping submit reports onTextSubmitted, both with trimmed text, so blank
 * input arrives as an empty string. The close icon reports onCloseClick. The views bound in
 * onCreateView must exist before setUiBeforShow wires the clicks.
 */
package com.fenvorix.gzk.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.fenvorix.gzk.R;

/**
 * 输入框
 */
public class InputDialog extends BaseDialog {

    private View rootView;
    private InputCallback listener;

    private ImageView closeButton;
    private TextView inputText;
    private RadiusTextView submitButton;

    public InputDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // 绑定 layout
        rootView = View.inflate(mContext, R.layout.dialog_receive_input, null);

        inputText = (TextView) rootView.findViewById(R.id.tv_input);
        submitButton = (RadiusTextView) rootView.findViewById(R.id.tv_submit);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);

        return rootView;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    @Override
    public void setUiBeforShow() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) {
                    listener.onCloseClick();
                }
            }
        });

        // The text view itself acts as a button here, and it reads its current text at the moment
        // it is tapped.
        inputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) {
                    listener.onTextConfirmed(inputText.getText().toString().trim());
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) {
                    listener.onTextSubmitted(inputText.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(false);
    }

    /**
     * Without a listener, the three handlers still close the dialog but report nothing.
     */
    public void setOnClickListener(InputCallback listener) {
        this.listener = listener;
    }

    public interface InputCallback {
        void onTextConfirmed(String text);
        void onTextSubmitted(String text);
        void onCloseClick();
    }
}
