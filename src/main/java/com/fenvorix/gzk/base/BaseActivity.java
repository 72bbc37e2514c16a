/*
 * Base for screens. onCreate builds a vertical root with a TitleBarView on top and the subclass
 * layout filling the rest, binds ButterKnife, creates the progress HUD and registers with
 * EventBus. It then calls the hook methods in a fixed order. As a BaseView it lets presenters show
 * toasts, loading and result states, check login through ZkhcApp's user entity, and open the login
 * or VIP screens. onDestroy dismisses the HUD and unregisters from EventBus.
 */
package com.fenvorix.gzk.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.aries.ui.view.title.TitleBarView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.ui.aty.VipActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 所有页面的基类：标题栏在上、getLayoutId() 的布局在下，并实现 BaseView。
 * 生命周期顺序：initBeforeLayout → 布局与绑定 → registerEventBus → initViews → initData()
 * → parseIntent → initData(Bundle) → initListeners。
 */
public abstract class BaseActivity extends RxAppCompatActivity implements BaseView {

    /**
     * Created in onCreate before the content layout. Hooks from initViews onward can configure it,
     * but it is still null inside initBeforeLayout.
     */
    protected TitleBarView titleBar;
    protected BaseActivity activity;
    protected Context mContext;
    protected SVProgressHUD progressHud;
    /**
     * Filled as a side effect of isLogin and only as current as the last isLogin call.
     */
    protected String userId;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mContext = this;
        initBeforeLayout();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBarView(this);
        // 标题栏的返回键与系统返回键相同：先经页面自己的 onKeyDown，再到 onBackPressed()
        titleBar.setOnLeftTextClickListener(v -> {
            // A full down/up pair goes through dispatchKeyEvent, so onKeyDown/onKeyUp overrides
            // see the same sequence as a hardware back key.
            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = LayoutInflater.from(this).inflate(getLayoutId(), root, false);
        // Height 0 with weight 1 makes the content take all the space left below the title bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Binding runs after setContentView so ButterKnife can find views in the inflated content.
        ButterKnife.bind(this);
        progressHud = new SVProgressHUD(this);
        // Registration happens before the hooks, so subscriber methods are already active while
        // initViews and the initData calls run.
        registerEventBus();
        initViews(savedInstanceState);
        // The no-argument initData runs before parseIntent, so it cannot use values parsed from
        // the intent; initData(Bundle) runs after.
        initData();
        parseIntent();
        initData(savedInstanceState);
        initListeners();
    }

    /**
     * 在 setContentView 之前执行
     */
    protected void initBeforeLayout() {
    }

    /**
     * 有 @Subscribe 方法的页面才注册，EventBus 对没有订阅方法的类会抛异常
     */
    protected void registerEventBus() {
        try {
            // EventBus throws if the same object is registered twice, so registration is skipped
            // when it is already done.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            // 该页面没有订阅方法
        }
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void parseIntent() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    @Override
    protected void onDestroy() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with a plain intent.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 开通会员，未登录时先去登录
     */
    public void goToVip() {
        if (isLogin()) {
            startActivity(VipActivity.class);
        } else {
            goToLogin();
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public boolean isLogin() {
        // Logged in only when a user entity exists and its id is non-empty. The assignment inside
        // the condition stores that id in userId.
        if (ZkhcApp.getUserEntity() != null && !TextUtils.isEmpty((userId = ZkhcApp.getUserEntity().getId()))) {
            return true;
        } else {
            // Cleared so getUid cannot return an id left over from an earlier login.
            userId = "";
            return false;
        }
    }

    @Override
    public String getUid() {
        // Calls isLogin on every request, which also refreshes userId before it is returned.
        if (!isLogin()) {
            return "";
        } else {
            return userId;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    @Override
    public boolean isActivityDestroyed() {
        // Becomes true as soon as finishing starts, before onDestroy, so asynchronous callbacks
        // can skip UI work.
        return isFinishing() || isDestroyed();
    }

    @Override
    public void goToLogin() {
        startActivity(WxLoginActivity.class);
    }

    @Override
    public void showLoading(String text) {
        // Empty or null text falls back to the default loading label, shown with a black mask.
        progressHud.showWithStatus(TextUtils.isEmpty(text) ? "加载中..." : text, SVProgressHUD.SVProgressHUDMaskType.Black);
    }

    public void showWarning(String text) {
        if (progressHud != null) {
            progressHud.showInfoWithStatus(TextUtils.isEmpty(text) ? "警告" : text, SVProgressHUD.SVProgressHUDMaskType.Black);
        }
    }

    //结束等待框
    @Override
    public void setProgressResult(int status, String str) {
        // Status and message are ignored; the only effect is dismissing a visible HUD.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }
}
