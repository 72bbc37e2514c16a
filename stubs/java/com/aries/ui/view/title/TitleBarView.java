// Stands in for AriesHoo UIWidget's com.aries.ui.view.title.TitleBarView; a replacement written
// for this project (the library is only on JitPack). A white bar with a back text on the left
// and the title centred; base/BaseActivity puts it above every screen's layout.
package com.aries.ui.view.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBarView extends FrameLayout {
    private final TextView mLeftTv;
    private final TextView mTitleMainTv;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = (int) getResources().getDisplayMetrics().density;
        setMinimumHeight(48 * dp);
        setBackgroundColor(Color.WHITE);
        mLeftTv = new TextView(context);
        mLeftTv.setText("返回");
        mLeftTv.setGravity(Gravity.CENTER_VERTICAL);
        mLeftTv.setPadding(12 * dp, 0, 12 * dp, 0);
        mLeftTv.setTextColor(0xFF333333);
        addView(mLeftTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleMainTv = new TextView(context);
        mTitleMainTv.setSingleLine();
        mTitleMainTv.setEllipsize(TextUtils.TruncateAt.END);
        mTitleMainTv.setTextColor(0xFF222222);
        mTitleMainTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleMainTv.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.leftMargin = lp.rightMargin = 64 * dp;
        addView(mTitleMainTv, lp);
    }

    public TitleBarView setTitleMainText(CharSequence title) {
        mTitleMainTv.setText(title);
        return this;
    }

    /** 与 setTitleMainText 相同（页面也用这个名字设标题） */
    public TitleBarView setTitle(CharSequence title) {
        return setTitleMainText(title);
    }

    /** 与 setTitleMainText 相同（页面也用这个名字设标题） */
    public TitleBarView setTitleText(String title) {
        return setTitleMainText(title);
    }

    public TitleBarView setOnLeftTextClickListener(View.OnClickListener listener) {
        mLeftTv.setOnClickListener(listener);
        return this;
    }

    /** true：状态栏用深色图标（浅色背景时），false：浅色图标 */
    public TitleBarView setStatusBarLightMode(boolean mode) {
        if (getContext() instanceof Activity) {
            View decor = ((Activity) getContext()).getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(mode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return this;
    }
}
