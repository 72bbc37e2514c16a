// Stands in for weavey's LoadingLayout (com.weavey.loading.lib.LoadingLayout);
// a replacement written for this project, since the library is not served.
// A FrameLayout around its content child that shows the content, or instead an empty, error,
// no-network or loading page built in code; the error and no-network pages have a reload button
// that calls the OnReloadListener. Texts, images and button look come from the global Config.
package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;

    private static final Config mConfig = new Config();

    private int state = Success;
    private final LinearLayout statusPage;
    private final ProgressBar progressView;
    private final ImageView imageView;
    private final TextView tipText;
    private final Button reloadButton;
    private String emptyText = mConfig.emptyStr, errorText = mConfig.errorStr, networkText = mConfig.networkStr;
    private OnReloadListener listener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusPage = new LinearLayout(context);
        statusPage.setOrientation(LinearLayout.VERTICAL);
        statusPage.setGravity(Gravity.CENTER);
        statusPage.setClickable(true);
        progressView = new ProgressBar(context);
        imageView = new ImageView(context);
        tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        tipText.setPadding(0, dp(12), 0, dp(12));
        reloadButton = new Button(context);
        reloadButton.setOnClickListener(v -> {
            if (listener != null) listener.onReload(v);
        });
        statusPage.addView(progressView);
        statusPage.addView(imageView);
        statusPage.addView(tipText);
        statusPage.addView(reloadButton);
        statusPage.setVisibility(GONE);
        addView(statusPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public static Config getConfig() {
        return mConfig;
    }

    public int getStatus() {
        return state;
    }

    /** 切换页面：Success 显示内容，其余显示对应的状态页 */
    public void setStatus(int status) {
        state = status;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != statusPage) getChildAt(i).setVisibility(status == Success ? VISIBLE : GONE);
        }
        statusPage.setVisibility(status == Success ? GONE : VISIBLE);
        if (status == Success) return;
        Config c = mConfig;
        int image = status == Empty ? c.emptyImage : status == Error ? c.errorImage : status == No_Network ? c.networkImage : 0;
        progressView.setVisibility(status == Loading ? VISIBLE : GONE);
        imageView.setVisibility(image != 0 ? VISIBLE : GONE);
        if (image != 0) imageView.setImageResource(image);
        tipText.setVisibility(status == Loading ? GONE : VISIBLE);
        tipText.setText(status == Empty ? emptyText : status == Error ? errorText : networkText);
        if (c.tipTextColor != 0) tipText.setTextColor(getResources().getColor(c.tipTextColor));
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, c.tipTextSize);
        reloadButton.setVisibility(status == Error || status == No_Network ? VISIBLE : GONE);
        reloadButton.setText(c.reloadBtnStr);
        reloadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, c.buttonTextSize);
        if (c.buttonTextColor != 0) reloadButton.setTextColor(getResources().getColor(c.buttonTextColor));
        reloadButton.setLayoutParams(new LinearLayout.LayoutParams(
                c.buttonWidth > 0 ? dp(c.buttonWidth) : LayoutParams.WRAP_CONTENT, c.buttonHeight > 0 ? dp(c.buttonHeight) : LayoutParams.WRAP_CONTENT));
    }

    public LoadingLayout setEmptyText(String text) {
        emptyText = text;
        if (state == Empty) tipText.setText(text);
        return this;
    }

    public LoadingLayout setErrorText(String text) {
        errorText = text;
        if (state == Error) tipText.setText(text);
        return this;
    }

    public LoadingLayout setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** 全局配置，对之后显示的所有 LoadingLayout 生效 */
    public static class Config {
        String emptyStr = "暂无数据", errorStr = "加载失败，请稍后重试···", networkStr = "无网络连接，请检查网络···", reloadBtnStr = "点击重试";
        int emptyImage, errorImage, networkImage;
        int tipTextColor, buttonTextColor;
        int tipTextSize = 14, buttonTextSize = 14;
        int buttonWidth = -1, buttonHeight = -1;

        public Config setErrorText(String text) {
            errorStr = text;
            return this;
        }

        public Config setEmptyText(String text) {
            emptyStr = text;
            return this;
        }

        public Config setNoNetworkText(String text) {
            networkStr = text;
            return this;
        }

        public Config setErrorImage(int id) {
            errorImage = id;
            return this;
        }

        public Config setEmptyImage(int id) {
            emptyImage = id;
            return this;
        }

        public Config setNoNetworkImage(int id) {
            networkImage = id;
            return this;
        }

        /** 提示文字颜色（颜色资源 id） */
        public Config setAllTipTextColor(int color) {
            tipTextColor = color;
            return this;
        }

        /** 提示文字大小，单位 sp */
        public Config setAllTipTextSize(int size) {
            tipTextSize = size;
            return this;
        }

        public Config setReloadButtonText(String text) {
            reloadBtnStr = text;
            return this;
        }

        /** 重试按钮文字大小，单位 sp */
        public Config setReloadButtonTextSize(int size) {
            buttonTextSize = size;
            return this;
        }

        /** 重试按钮文字颜色（颜色资源 id） */
        public Config setReloadButtonTextColor(int color) {
            buttonTextColor = color;
            return this;
        }

        /** 重试按钮宽高，单位 dp */
        public Config setReloadButtonWidthAndHeight(int width, int height) {
            buttonWidth = width;
            buttonHeight = height;
            return this;
        }
    }
}
