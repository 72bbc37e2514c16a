/*
 * A frame that inflates an icon, hint text and action view, then switches between preset
 * request-result states. Three states (error, empty, no network) show the action and make it call
 * a retry listener. Two states set a given icon and hide the action. Every show method returns
 * this for chaining, and the most recent retry state replaces the stored listener.
 */
package com.fenvorix.gzk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvorix.gzk.R;

import io.reactivex.annotations.NonNull;

public class RequestResultStatusView extends FrameLayout {

    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.tv_hint)
    TextView mTvHint;

    /**
     * Shared by all three retry states; the latest show...WithRetry call overwrites it.
     */
    private OnRetryClickListener retryListener;

    public RequestResultStatusView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so inflation and binding
        // happen however the view is created.
        this(context, null);
    }

    public RequestResultStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RequestResultStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this frame before binding, so the bound ids must exist in
        // it.
        inflate(context, R.layout.view_request_result_status, this);
        ButterKnife.bind(this, this);
    }

    public RequestResultStatusView showErrorWithRetry(OnRetryClickListener listener) {
        this.retryListener = listener;
        mIv.setImageResource(R.drawable.ic_request_result_error);
        mTvHint.setText(R.string.common_response_error);
        mTvAction.setVisibility(VISIBLE);
        // The click handler reads retryListener when the click happens, so a later retry call
        // changes what it invokes.
        mTvAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick();
                }
            }
        });
        // Returning this lets a caller chain further calls on the same view.
        return this;
    }

    public RequestResultStatusView showEmptyWithRetry(OnRetryClickListener listener) {
        this.retryListener = listener;
        mIv.setImageResource(R.drawable.ic_result_null);
        mTvHint.setText(R.string.empty_hint);
        mTvAction.setVisibility(VISIBLE);
        mTvAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick();
                }
            }
        });
        return this;
    }

    public RequestResultStatusView showNoNetWithRetry(OnRetryClickListener listener) {
        this.retryListener = listener;
        mIv.setImageResource(R.drawable.img_no_network);
        mTvHint.setText(R.string.no_network_hint);
        mTvAction.setVisibility(VISIBLE);
        mTvAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick();
                }
            }
        });
        return this;
    }

    /**
     * 显示图标和默认空数据提示，隐藏操作按钮
     */
    public RequestResultStatusView showIconOnly(int icon) {
        mIv.setImageResource(icon);
        mTvHint.setText(R.string.empty_hint);
        // Hides the action but leaves the previous retry listener and click handler in place.
        mTvAction.setVisibility(GONE);
        return this;
    }

    /**
     * 显示图标和文字提示
     */
    public RequestResultStatusView showIconAndText(int icon, String hint) {
        mIv.setImageResource(icon);
        mTvHint.setText(hint);
        mTvAction.setVisibility(GONE);
        return this;
    }

    /**
     * Called with no arguments when the visible action view is tapped in one of the retry states.
     */
    public interface OnRetryClickListener {
        void onClick();
    }
}
