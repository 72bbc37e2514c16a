/*
 * Settings screen that shows cache size and app version, clears the cache, opens the policy pages
 * in WebActivity, lets the user pick an app market, and handles logout and the cancel-account
 * dialog. Clicks reach onViewClicked through its view binding and branch to dialogs or screens.
 * The logout sheet and the cancel dialog both end in the presenter's logout. Its success callback
 * clears the stored login, refreshes the app's user, posts a UserEntity on EventBus and leaves the
 * screen. Cache work runs on the io scheduler and reports back on the main thread. The logout and
 * cancel buttons are shown only while logged in and are updated again on login events.
 */
package com.fenvorix.gzk.ui.aty;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.umeng.analytics.MobclickAgent;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.logout.LogoutPresenter;
import com.fenvorix.gzk.logout.LogoutView;
import com.fenvorix.gzk.base.BaseMvpActivity;
import com.fenvorix.gzk.model.AppMarketInfo;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.utils.AppMarketHelper;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.CacheCleaner;
import com.fenvorix.gzk.utils.PlaceholderUtils;
import com.fenvorix.gzk.utils.SpHelper;
import com.fenvorix.gzk.widget.CancelDialog;
import com.fenvorix.gzk.widget.MarketplaceSelectDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseMvpActivity<LogoutPresenter> implements LogoutView {
    @BindView(R.id.tvCacheSize)
    TextView tvCacheSize;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvPrivacy)
    TextView tvPrivacy;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rtv_out_login)
    RadiusTextView rtvOutLogin;

    private PlaceholderUtils helper;

    /**
     * The sheet has a single item, so any item tap means confirm and triggers the logout request.
     */
    private void showLogoutDialog() {
        final String[] stringItems = {"确定退出"};
        final ActionSheetDialog dialog = new ActionSheetDialog(activity, stringItems, null);
        dialog.title("是否确定退出登录？");
        dialog.titleTextColor(getResources().getColor(R.color.color_red));
        dialog.titleTextSize_SP(14.0F);
        dialog.itemTextSize(16.0F);
        dialog.itemTextColor(getResources().getColor(com.fenvorix.gzk.R.color.greyInfo));
        dialog.cancelTextColor(getResources().getColor(R.color.black));
        dialog.layoutAnimation(null);
        dialog.show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                getPresenter().logout();
                dialog.dismiss();
            }
        });
    }

    private void showCancelAccountDialog(){
        // Confirming in this dialog only calls logout. onShow opens a protocol page in
        // WebActivity, using the gzk.api system property as the base with a built-in default.
        new CancelDialog(this, R.style.Theme_Transparent, new CancelDialog.CancelDialogListener() {
            @Override
            public void onCancel() {
                getPresenter().logout();
            }

            @Override
            public void onShow() {
                BundleBuilder builder = new BundleBuilder();
                builder.putString("title", "");
                builder.putString("url", System.getProperty("gzk.api", "http://api.vendor.example/appManage/") + "app/article/u/protocolInfo?protocolId=f90d3b6437da45d185514a799e6ea4df");
                startActivityWithBundle(WebActivity.class, builder.getBundle());
            }
        }).show();

    }

    /**
     * Clears all caches on an io thread and reports back on the main thread. onStart shows the
     * loading message before work begins. An exception thrown by clearAllCaches is routed by
     * Observable.create to onError, which shows the failure toast.
     */
    private void clearCache() {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) {
                        // Runs on the io scheduler set by subscribeOn below, off the main thread.
                        CacheCleaner.clearAllCaches(activity.getApplicationContext());
                        emitter.onNext("");
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        setProgressResult(-1, "");
                        showToast("清除失败！");
                    }

                    @Override
                    public void onNext(@NonNull Object value) {
                        // Sets the size label to zero directly instead of measuring the cache
                        // again. The null check covers views already cleared by unbinding.
                        if (tvCacheSize != null) tvCacheSize.setText("0B");
                        setProgressResult(-1, "");
                        showToast("清除成功！");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        showLoading("正在清除缓存...");
                    }
                });
    }

    /**
     * Measures the cache off the main thread and writes the result to the size label. Any failure
     * shows "0B" instead.
     */
    private void loadCacheSize() {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) {
                        emitter.onNext(CacheCleaner.getCacheSize(activity));
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        tvCacheSize.setText("0B");
                    }

                    @Override
                    public void onNext(@NonNull Object value) {
                        tvCacheSize.setText(value.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }
                });
    }


    private void showClearCacheDialog(){
        BounceTopEnter showAnim = new BounceTopEnter();
        SlideBottomExit dismissAnim = new SlideBottomExit();
        NormalDialog dialog = new NormalDialog(activity);
        dialog.content("你确定要清除缓存？");
        // The two listeners below follow the button order: the first only dismisses, and the
        // second dismisses and then clears the cache.
        dialog.btnText("取消", "确定")
                .showAnim(showAnim)
                .dismissAnim(dismissAnim)
                .show();

        dialog.setOnBtnClickL(new OnBtnClickL(){
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL(){
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                clearCache();
            }
        });
    }

    private void showMarketplaceDialog(List<AppMarketInfo> markets){
        // With at least one market found, the user picks one. A null or empty list falls back to
        // opening a web page in the browser through ACTION_VIEW.
        if(markets != null && markets.size() > 0){
            MarketplaceSelectDialog dialog = new MarketplaceSelectDialog(this, R.style.Theme_Transparent, markets, new MarketplaceSelectDialog.OnMarketplaceSelectListener() {
                @Override
                public void onMarketplaceSelected(AppMarketInfo market) {
                    // Opens the detail page only when the chosen market's package is installed;
                    // otherwise a toast names the missing market.
                    if (AppMarketHelper.isPackageInstalled(SettingActivity.this, market.getPackageName())) {
                        AppMarketHelper.openMarketDetail(SettingActivity.this, getPackageName(), market.getPackageName());
                    } else {
                        showToast("您还没有安装" + market.getName() + "应用市场");
                    }
                }

                @Override
                public void onCancel() {

                }
            });

            dialog.show();
        }else {
            Uri uri = Uri.parse("http://zhushou.360.cn/detail/index/soft_id/4478466");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initData() {

    }

    /**
     * 获取当前版本号
     */

    public String getVersionName() {
        // Stays empty if the package lookup fails, so the version label then reads just "v".
        String v = "";
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            v = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * The privacy and agreement links differ only in the protocol id they append to the same base
     * URL. Unlike the cancel dialog, they pass no title.
     */
    @OnClick({R.id.tvPrivacy, R.id.tvAgreement, R.id.tv_cancel, R.id.rtv_out_login, R.id.tvVersion, R.id.clear_cache_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_cache_container:
                showClearCacheDialog();
                break;
            case R.id.tvPrivacy: {
                BundleBuilder builder = new BundleBuilder();
                builder.putString("url", System.getProperty("gzk.api", "http://api.vendor.example/appManage/") + "app/article/u/protocolInfo?protocolId=d0cac9c5d5524a2a8f4024ebb1e4e5dd");
                startActivityWithBundle(WebActivity.class, builder.getBundle());
                break;
            }
            case R.id.tvAgreement: {
                BundleBuilder builder = new BundleBuilder();
                builder.putString("url", System.getProperty("gzk.api", "http://api.vendor.example/appManage/") + "app/article/u/protocolInfo?protocolId=d33aea60a98945f8b200ce57c37d5042");
                startActivityWithBundle(WebActivity.class, builder.getBundle());
                break;
            }
            case R.id.tv_cancel:
                showCancelAccountDialog();
                break;
            case R.id.rtv_out_login:
                showLogoutDialog();
                break;
            case R.id.tvVersion:
                showMarketplaceDialog(AppMarketHelper.getAppMarkets(this));
                break;
        }
    }


    @Override
    protected LogoutPresenter createPresenter() {
        return new LogoutPresenter(this);
    }

    @Override
    public void onLogoutSuccess(BaseModel<String> model) {
        // The stored login is removed before refreshUserEntity, so the refresh reads the
        // logged-out state. The posted UserEntity then lets subscribers such as onLoginEvent
        // recheck isLogin.
        SpHelper.removeKey(activity, "LOGIN_ENTITY", null);
        ZkhcApp.refreshUserEntity();
        MobclickAgent.onProfileSignOff();
        EventBus.getDefault().post(new UserEntity());
        onBackPressed();
    }

    @Override
    public void onLogoutMessage(String msg) {
        this.showWarning(msg);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Cancel and logout only make sense for a logged-in user, so both are hidden otherwise.
        tvCancel.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        rtvOutLogin.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        loadCacheSize();
        // A disabled view does not dispatch clicks, so while the label stays disabled a tap does
        // not reach the market branch in onViewClicked.
        tvVersion.setEnabled(false);
        tvVersion.setText("v" + getVersionName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.notImplemented();
            throw null;
        }
    }

    @Subscribe
    public void onLoginEvent(UserEntity entity) {

        // The event's entity is not read; visibility is recomputed from isLogin, so any posted
        // UserEntity works as a signal.
        rtvOutLogin.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
    }
}
