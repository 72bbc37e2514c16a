/*
 * Builds two dialogs: an agreement prompt that calls back only when the user agrees, and a
 * customer-service dialog that opens a QQ chat. The agreement dialog is returned without being
 * shown; the customer-service dialog is shown here, and its number is replaced after show.
 */
package com.fenvorix.gzk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.model.QqInfo;
import com.fenvorix.gzk.widget.CustomerServiceDialog;

/**
 * 常用对话框
 */
public class DialogUtils {

    /**
     * 登录前请用户同意《用户协议》和《隐私政策》，同意后回调 onAgree；由调用方 show()
     */
    public static Dialog createAgreementDialog(Activity activity, final AgreeListener listener) {
        // Only the positive button calls the listener; the negative button and dismissal do
        // nothing.
        return new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("登录前请阅读并同意《用户协议》和《隐私政策》")
                .setPositiveButton("同意", (dialog, which) -> listener.onAgree())
                .setNegativeButton("不同意", null)
                .create();
    }

    /**
     * QQ 客服对话框，点击 QQ 号打开 QQ 会话
     */
    public static Dialog showCustomerServiceDialog(final Activity activity) {
        CustomerServiceDialog dialog = new CustomerServiceDialog(activity);
        dialog.setOnClickListener(new CustomerServiceDialog.OnClickListener() {
            @Override
            public void onClickCancel() {
            }

            @Override
            public void onCallQQ(String qq) {
                try {
                    // The tapped number is appended to a QQ chat URI; if no app handles it,
                    // startActivity throws and the toast reports that QQ is missing.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Toast.makeText(activity, "您还没有安装QQ，请先安装软件", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Shown before the lookup below, because a dialog's findViewById finds views only once its
        // content is set, which show ensures.
        dialog.show();
        // 服务端下发了客服 QQ 时用它替换布局中的号码
        QqInfo qqInfo = ZkhcApp.instance.getQqInfo();
        // Without a number from the server, the number in the layout stays.
        if (qqInfo != null && !TextUtils.isEmpty(qqInfo.getQq())) {
            ((TextView) dialog.findViewById(R.id.tv_QQ)).setText(qqInfo.getQq());
        }
        return dialog;
    }

    public interface AgreeListener {
        void onAgree();
    }
}
