// Stands in for SVProgressHUD (com.bigkoo.svprogresshud.SVProgressHUD); a replacement written for
// this project, since the library is not served. A small dark box with a spinner and/or a text,
// laid over the activity's content; the mask type decides whether the screen behind is dimmed and
// blocked. An info message closes itself after 1 s.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {
    private static final long DISMISS_DELAYED = 1000;

    private final ViewGroup contentView;
    private final FrameLayout rootView;
    private final ProgressBar progressView;
    private final TextView statusView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = this::dismiss;

    public enum SVProgressHUDMaskType {
        None,  // 不遮挡，背后仍可点
        Clear, // 透明遮罩，挡住背后的点击
        Black  // 半透明黑色遮罩，挡住背后的点击
    }

    public SVProgressHUD(Context context) {
        contentView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        float dp = context.getResources().getDisplayMetrics().density;
        rootView = new FrameLayout(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth((int) (100 * dp));
        box.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (16 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);
        progressView = new ProgressBar(context);
        box.addView(progressView);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        box.addView(statusView);
        rootView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void show(String status, SVProgressHUDMaskType maskType, boolean loading) {
        handler.removeCallbacks(dismissTask);
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        statusView.setText(status);
        rootView.setBackgroundColor(maskType == SVProgressHUDMaskType.Black ? 0x66000000 : Color.TRANSPARENT);
        rootView.setClickable(maskType != SVProgressHUDMaskType.None);
        if (rootView.getParent() == null) {
            // The overlay is added at once with no enter animation, where the library animates the
            // box in.
            contentView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** 转圈加文字，直到 dismiss */
    public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(status, maskType, true);
    }

    /** 只显示文字，1 秒后自动关闭 */
    public void showInfoWithStatus(String status, SVProgressHUDMaskType maskType) {
        // Unlike the library, which shows an info icon above the text, this stub only hides the
        // spinner and shows the text alone.
        show(status, maskType, false);
        handler.postDelayed(dismissTask, DISMISS_DELAYED);
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        // The overlay is removed at once, where the library plays an exit animation before taking
        // it off.
        if (rootView.getParent() != null) contentView.removeView(rootView);
    }
}
