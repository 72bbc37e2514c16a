// Stands in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout);
// a replacement written for this project, since Maven serves only 2.x in another package.
// It fills itself with its content child, keeps a header above and a footer below it, and
// refreshes on a pull down / loads more on a pull up at the content's ends (or on autoRefresh /
// autoLoadmore, or, with auto-loadmore on, when the content is scrolled to its end), calling the
// listeners; finishRefresh / finishLoadmore put the content back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, NestedScrollingParent2 {
    private static final int NONE = 0, REFRESHING = 1, LOADING = 2;
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadmoreListener mLoadmoreListener;
    protected boolean mEnableLoadmore = true;
    protected boolean mEnableAutoLoadmore = true;
    protected boolean mEnableLoadmoreWhenContentNotFull = false;
    private int mState = NONE;
    private int[] mPrimaryColors;
    /** 内容的纵向偏移：正数露出头部，负数露出底部 */
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeader = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(context, this) : new ClassicsHeader(context);
        mRefreshFooter = sFooterCreater != null ? sFooterCreater.createRefreshFooter(context, this) : new ClassicsFooter(context);
        addView(mRefreshHeader.getView());
        addView(mRefreshFooter.getView());
        if (mPrimaryColors != null) applyPrimaryColors();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    /** 内容视图：头部与底部之外的第一个子视图 */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader == null || child != mRefreshHeader.getView() && child != mRefreshFooter.getView()) return child;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int padW = getPaddingLeft() + getPaddingRight(), padH = getPaddingTop() + getPaddingBottom();
        int w = 0, h = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            w = content.getMeasuredWidth();
            h = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(w + padW, widthMeasureSpec), resolveSize(h + padH, heightMeasureSpec));
        int exactW = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - padW, MeasureSpec.EXACTLY);
        if (content != null) content.measure(exactW, MeasureSpec.makeMeasureSpec(getMeasuredHeight() - padH, MeasureSpec.EXACTLY));
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mRefreshHeader.getView().measure(exactW, free);
        mRefreshFooter.getView().measure(exactW, free);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop() + mSpinner;
        int right = r - l - getPaddingRight(), bottom = b - t - getPaddingBottom() + mSpinner;
        View content = content();
        if (content != null) content.layout(left, top, right, bottom);
        View header = mRefreshHeader.getView(), footer = mRefreshFooter.getView();
        header.layout(left, top - header.getMeasuredHeight(), right, top);
        footer.layout(left, bottom, right, bottom + footer.getMeasuredHeight());
    }

    private void moveSpinner(int spinner) {
        if (mSpinner != spinner) {
            mSpinner = spinner;
            requestLayout();
        }
    }

    /** 视图或其某个子视图还能朝 direction 方向滚动 */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) return true;
            }
        }
        return false;
    }

    private boolean canDrag(float dy) {
        View content = content();
        if (mState != NONE || content == null || !isEnabled()) return false;
        if (dy > mTouchSlop) return !canScroll(content, -1);
        // 内容不满一屏（上下都滚不动）时，除非 mEnableLoadmoreWhenContentNotFull，不能上拉加载
        return dy < -mTouchSlop && canLoadmore() && !canScroll(content, 1)
                && (mEnableLoadmoreWhenContentNotFull || canScroll(content, -1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            mDragging = canDrag(ev.getY() - mDownY);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) mDragging = canDrag(dy);
                if (mDragging) {
                    int headerH = mRefreshHeader.getView().getMeasuredHeight(), footerH = mRefreshFooter.getView().getMeasuredHeight();
                    moveSpinner(dy > 0 ? (int) Math.min(dy / 2, headerH * 2) : (int) Math.max(dy / 2, -footerH * 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 拉过头部（底部）的高度才松手触发，否则收回
                if (mDragging && mSpinner >= mRefreshHeader.getView().getMeasuredHeight() && mSpinner > 0) {
                    startRefresh();
                } else if (mDragging && -mSpinner >= mRefreshFooter.getView().getMeasuredHeight() && mSpinner < 0) {
                    startLoadmore();
                } else if (mState == NONE) {
                    moveSpinner(0);
                }
                mDragging = false;
                break;
        }
        return true;
    }

    // 内容（RecyclerView、NestedScrollView 等）向下滚动时经嵌套滚动通知这里：滚到底且开了自动加载就加载更多
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (mEnableAutoLoadmore && canLoadmore() && mState == NONE && dyConsumed + dyUnconsumed > 0
                && !target.canScrollVertically(1)) startLoadmore();
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
    }

    private void startRefresh() {
        mState = REFRESHING;
        int height = mRefreshHeader.getView().getMeasuredHeight();
        moveSpinner(height);
        mRefreshHeader.onStartAnimator(this, height, height);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        mState = LOADING;
        int height = mRefreshFooter.getView().getMeasuredHeight();
        moveSpinner(-height);
        mRefreshFooter.onStartAnimator(this, height, height);
        if (mLoadmoreListener != null) mLoadmoreListener.onLoadmore(this);
    }

    /** 自动刷新：进入刷新状态，随后（视图就绪时）回调刷新监听 */
    @Override
    public boolean autoRefresh() {
        if (mState != NONE) return false;
        mState = REFRESHING;
        // Only the callback is deferred here, with no header animation; SmartRefreshLayout's
        // autoRefresh animates the header open after a short delay before it calls the listener.
        post(() -> {
            if (mState == REFRESHING) {
                mState = NONE;
                startRefresh();
            }
        });
        return true;
    }

    /** 没有加载监听的页面不进入加载状态（否则底部一直停在“加载中”） */
    private boolean canLoadmore() {
        return mEnableLoadmore && mLoadmoreListener != null;
    }

    /** 自动加载更多：进入加载状态，随后回调加载监听 */
    @Override
    public boolean autoLoadmore() {
        if (mState != NONE || !canLoadmore()) return false;
        mState = LOADING;
        post(() -> {
            if (mState == LOADING) {
                mState = NONE;
                startLoadmore();
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == REFRESHING) {
            mState = NONE;
            mRefreshHeader.onFinish(this, true);
            // The content jumps straight back to its place; SmartRefreshLayout animates it back
            // after the header's finish display instead.
            moveSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(boolean success) {
        if (mState == LOADING) {
            mState = NONE;
            mRefreshFooter.onFinish(this, success);
            moveSpinner(0);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return mState == LOADING;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        mEnableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    /** 越界回弹：本布局在快速滑动到头时本就不回弹，开关无需改变什么 */
    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        // The flag is ignored here; in SmartRefreshLayout it switches the rebound played when a
        // fling reaches the content's end.
        return this;
    }

    /** 越界拖动：本布局只在可刷新或可加载时才拖动内容，本就不做单纯的越界拖动，开关无需改变什么 */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enable) {
        // The flag is ignored here; in SmartRefreshLayout, enabling it lets the content be dragged
        // past its ends even when no refresh or load follows.
        return this;
    }

    /** 主题色：第一个作背景，第二个作文字颜色；创建器在头部建好之前调用时，先记下稍后应用 */
    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        mPrimaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) mPrimaryColors[i] = getResources().getColor(colorIds[i]);
        if (mRefreshHeader != null && mRefreshFooter != null) applyPrimaryColors();
        return this;
    }

    private void applyPrimaryColors() {
        mRefreshHeader.setPrimaryColors(mPrimaryColors);
        mRefreshFooter.setPrimaryColors(mPrimaryColors);
    }
}
