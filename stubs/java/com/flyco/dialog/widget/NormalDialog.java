// Stands in for FlycoDialog 1.3's com.flyco.dialog.widget.NormalDialog; a replacement written for
// this project: a white card with a title, a content text and two buttons (left, right). A button
// calls its OnBtnClickL, or closes the dialog when it has none.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {
    private String mContent = "";
    private final String[] mBtnTexts = {"取消", "确定"};
    private final OnBtnClickL[] mBtnClickLs = new OnBtnClickL[2];
    private TextView mTvContent;
    private final TextView[] mTvBtns = new TextView[2];

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    @Override
    public View onCreateView() {
        float dp = mContext.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(5 * dp);
        root.setBackground(bg);
        TextView tvTitle = new TextView(mContext);
        tvTitle.setText("温馨提示");
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvTitle.setTextColor(Color.parseColor("#61AEDC"));
        tvTitle.setPadding((int) (15 * dp), (int) (15 * dp), 0, 0);
        root.addView(tvTitle);
        mTvContent = new TextView(mContext);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTvContent.setTextColor(Color.parseColor("#383838"));
        mTvContent.setPadding((int) (15 * dp), (int) (15 * dp), (int) (15 * dp), (int) (20 * dp));
        root.addView(mTvContent);
        LinearLayout buttons = new LinearLayout(mContext);
        root.addView(buttons);
        for (int i = 0; i < 2; i++) {
            final int index = i;
            TextView btn = new TextView(mContext);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            btn.setTextColor(Color.parseColor("#8a000000"));
            btn.setOnClickListener(v -> {
                if (mBtnClickLs[index] != null) mBtnClickLs[index].onBtnClick();
                else dismiss();
            });
            buttons.addView(btn, new LinearLayout.LayoutParams(0, (int) (45 * dp), 1));
            mTvBtns[i] = btn;
        }
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvContent.setText(mContent);
        mTvBtns[0].setText(mBtnTexts[0]);
        mTvBtns[1].setText(mBtnTexts[1]);
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    /** 按钮文字：一个为左按钮，两个为左、右按钮 */
    public NormalDialog btnText(String... btnTexts) {
        // Only the first two texts are kept. The library's NormalDialog can also take a third, for
        // a middle button when btnNum is 3.
        System.arraycopy(btnTexts, 0, mBtnTexts, 0, Math.min(btnTexts.length, 2));
        return this;
    }

    /** 按钮监听：与 btnText 的顺序一致 */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        System.arraycopy(onBtnClickLs, 0, mBtnClickLs, 0, Math.min(onBtnClickLs.length, 2));
    }
}
