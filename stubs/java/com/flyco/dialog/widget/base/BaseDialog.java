// Stands in for FlycoDialog 1.3's com.flyco.dialog.widget.base.BaseDialog; a replacement written
// for this project. A title-less, dimmed dialog over the whole screen: the subclass's view
// (onCreateView) sits centred, sized by widthScale / heightScale of the screen; setUiBeforShow
// runs each time it is shown, the show animation plays on it, and a touch beside it closes the
// dialog when setCanceledOnTouchOutside(true).
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.flyco.animation.BaseAnimatorSet;

@SuppressWarnings("unchecked")
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected float mWidthScale = 1;
    protected float mHeightScale;
    protected LinearLayout mLlTop;
    protected LinearLayout mLlControlHeight;
    protected View mOnCreateView;
    private final boolean mIsPopupStyle;
    private BaseAnimatorSet mShowAnim;
    private boolean mCancel;

    public BaseDialog(Context context) {
        this(context, false);
    }

    /** isPopupStyle：窗口只包住内容，而不是铺满屏幕 */
    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext = context;
        mIsPopupStyle = isPopupStyle;
    }

    public abstract View onCreateView();

    public void onViewCreated(View inflate) {
    }

    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        mLlTop = new LinearLayout(mContext);
        mLlTop.setGravity(Gravity.CENTER);
        mLlControlHeight = new LinearLayout(mContext);
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);
        mOnCreateView = onCreateView();
        mLlControlHeight.addView(mOnCreateView);
        mLlTop.addView(mLlControlHeight);
        onViewCreated(mOnCreateView);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        setContentView(mLlTop, new ViewGroup.LayoutParams(mIsPopupStyle ? wrap : mDisplayMetrics.widthPixels,
                mIsPopupStyle ? wrap : mDisplayMetrics.heightPixels));
        mLlTop.setOnClickListener(v -> {
            if (mCancel) dismiss();
        });
        mOnCreateView.setClickable(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = mWidthScale == 0 ? wrap : (int) (mDisplayMetrics.widthPixels * mWidthScale);
        int height = mHeightScale == 0 ? wrap : (int) (mDisplayMetrics.heightPixels * mHeightScale);
        mLlControlHeight.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        if (mShowAnim != null) mShowAnim.playOn(mLlControlHeight);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    /** 宽度占屏幕宽度的比例，0 为包住内容 */
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    /** 高度占屏幕高度的比例，0 为包住内容 */
    public T heightScale(float heightScale) {
        mHeightScale = heightScale;
        return (T) this;
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    /** 接受退出动画；关闭时立即关闭，不等动画 */
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        // The argument is dropped, so no dismiss animation is ever stored or played; FlycoDialog's
        // BaseDialog keeps it and plays it before the dialog closes.
        return (T) this;
    }
}
