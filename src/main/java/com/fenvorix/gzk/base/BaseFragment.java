/*
 * Base class for the app's fragments. It inflates the layout from getLayoutId() once and reuses
 * that root view on later onCreateView calls, and on the first inflation it binds ButterKnife
 * views, registers with EventBus and creates a progress HUD. loadData() runs after every
 * onViewCreated and again on every AppEvent posted to the bus. It also provides toast, loading and
 * warning helpers, a login check that caches the user id, and a destroyed-activity check for use
 * before touching the UI. onDestroy releases all of these.
 */
package com.fenvorix.gzk.base;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.event.AppEvent;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseFragment extends RxFragment {

    /**
     * Bound on each onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    protected SVProgressHUD progressHud;
    /**
     * Kept across view destruction, so a returning fragment reattaches the same inflated view
     * instead of inflating again.
     */
    private View rootView;
    protected BaseActivity activity;
    /**
     * Filled by isLogin(); getUid() returns "" until then.
     */
    protected String userId;
    private Toast toast;

    private boolean isNotificationEnabled(Context context) {
        // Below API 19 there is no per-app notification switch to query, so notifications count as
        // enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection; any failure
                // is logged and falls through to the final check, which returns true below API 24.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // OP_POST_NOTIFICATION is read as a static field, so the object passed to get is
                // ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 NotificationManagerCompat answers directly.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else {
            return true;
        }
    }

    private void showCustomToast(String toastText) {
        // Any toast still showing is cancelled first, so rapid calls replace the message instead
        // of queueing behind it.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        TextView tv = new TextView(getViewContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        tv.setBackgroundResource(R.mipmap.dialog_bg);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(30, 20, 30, 20);
        tv.setText(toastText);

        toast = new Toast(getViewContext());
        toast.setView(tv);

        // Shown at the bottom with a 250 px offset from the edge.
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showLoading(String text) {
        // progressHud exists only from the first onCreateView until onDestroy; outside that window
        // this call throws a NullPointerException.
        progressHud.showWithStatus(TextUtils.isEmpty(text) ? "加载中..." : text, SVProgressHUD.SVProgressHUDMaskType.Black);
    }

    public Context getViewContext() {
        // Falls back to getActivity() when activity has not been set yet or has been cleared; the
        // cast assumes the host is a BaseActivity.
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
        return activity;
    }

    public void showWarning(String text) {
        if (progressHud != null) {
            progressHud.showInfoWithStatus(TextUtils.isEmpty(text) ? "警告" : text, SVProgressHUD.SVProgressHUDMaskType.Black);
        }
    }

    public boolean isActivityDestroyed() {
        // A null activity counts as destroyed, which is the state after onDestroy.
        boolean isDestroy = activity == null || activity.isFinishing();
        // Activity.isDestroyed only exists from API 17, so older devices rely on isFinishing
        // alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return isDestroy;
        else
            return (isDestroy || activity.isDestroyed() || activity.getFragmentManager().isDestroyed());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void goToLogin() {
        getBaseActivity().startActivity(WxLoginActivity.class);
    }

    protected abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every onViewCreated, including when the cached root view is reattached, so
        // loadData can run several times for one fragment instance.
        loadData();
    }

    protected void loadData() {
    }

    protected void initBeforeView() {
    }

    protected void initView() {
    }

    public String getUid() {
        if (userId == null) {
            return "";
        } else {
            return userId;
        }
    }

    public boolean isLogin() {
        // Side effect: a non-empty id is stored in userId, and a failed check resets it to "", so
        // getUid reflects the last isLogin call.
        if (ZkhcApp.getUserEntity() != null && !TextUtils.isEmpty((userId = ZkhcApp.getUserEntity().getId()))) {
            return true;
        } else {
            userId = "";
            return false;
        }
    }

    @Subscribe
    public void onAppEvent(AppEvent event) {
        // Any AppEvent posted to the default EventBus reloads data in every registered fragment.
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        if (rootView != null) {
            // A cached view may still be attached to its previous parent, and Android refuses to
            // add a view that already has one, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Rebinding is needed because onDestroyView unbound the previous binder.
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            // Runs only on first inflation: initBeforeView before the layout exists, initView
            // after its views are bound.
            initBeforeView();
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // The isRegistered check stops EventBus from throwing on a second register of the same
            // subscriber.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            progressHud = new SVProgressHUD(activity);
            initView();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        if (progressHud != null && progressHud.isShowing())
            progressHud.dismiss();
        // Unregistering happens here, not in onDestroyView, so a fragment whose view is gone keeps
        // receiving AppEvent while it lives.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        // Dropping these references lets the activity and views be collected once the fragment is
        // destroyed.
        unbinder = null;
        activity = null;
        rootView = null;
        toast = null;
        progressHud = null;
    }

    public void showToast(String toastText) {
        // When notifications are blocked, ToastUtils.show takes over from the custom Toast.
        if (!isNotificationEnabled(getViewContext())) {
            ToastUtils.show(toastText);
        } else {
            showCustomToast(toastText);
        }
    }

    //结束等待框
    public void setProgressResult(int status, String str) {
        // Does nothing when no HUD is showing or after onDestroy has cleared it.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }
}
