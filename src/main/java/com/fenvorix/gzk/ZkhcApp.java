/*
 * Application subclass that sets library-wide defaults in a static initializer, then in onCreate
 * runs the tamper checks, publishes itself in the static instance field and starts the
 * agreement-gated setup. initAfterAgreement starts crash reporting, analytics, the loading layout,
 * toasts and the rich-text cache only when the network is up and the stored "isAgreement" flag is
 * true, and at most once per process. It can be called again later, for example after the user
 * accepts. User and NjInfo data are cached in static fields and loaded lazily from SpHelper
 * through instance, so those getters depend on onCreate having run. The refresh methods reload
 * those caches.
 */
package com.fenvorix.gzk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.weavey.loading.lib.LoadingLayout;
import com.zzhoujay.richtext.RichText;
import com.fenvorix.gzk.model.NjInfo;
import com.fenvorix.gzk.model.QqInfo;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.utils.AntiTamper;
import com.fenvorix.gzk.utils.SpHelper;
import com.fenvorix.gzk.utils.about_net.NetChangeEvent;
import com.fenvorix.gzk.utils.toast.ToastCallback;
import com.fenvorix.gzk.utils.toast.ToastUtils;
import com.fenvorix.gzk.utils.toast.provider.ToastContextProvider;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;

public class ZkhcApp extends Application {
    /**
     * Held only in memory. It stays null until setQqInfo is called and is not written to SpHelper.
     */
    private QqInfo qqInfo;
    /**
     * Result of the most recent network check in initAfterAgreement. It is updated even when that
     * method returns early.
     */
    private boolean networkConnected = false;
    /**
     * Once-per-process guard for initAfterAgreement. It is set true only after both the network
     * and agreement checks pass.
     */
    private boolean initialized = false;
    static {
        //静态代码块优于application加载，所以设为true，代表支持
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            // SmartRefreshLayout calls this for each layout that has no header of its own, so each
            // layout gets a new ClassicsHeader that uses the app colours.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, R.color.refresh_accent);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setDrawableSize(20.0F);
                footer.setAccentColorId(R.color.refresh_accent);
                return footer;
            }
        });
    }

    //禁用xposed
    private void disableXposedHooks() {
        // The class is looked up by name through the system class loader. If it is absent, the
        // exception is caught and printed, and startup continues. The null target in set means the
        // static field is written.
        try {
            Class<?> clazz = ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            Field disableHooksField = clazz.getDeclaredField("disableHooks");
            disableHooksField.setAccessible(true);
            disableHooksField.set(null, Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call reads from SpHelper through instance and later calls return the cached
     * object. If the read yields null, the next call reads again. Before onCreate assigns
     * instance, null is passed.
     */
    public static NjInfo getNjInfo() {
        if (njInfo == null) {
            njInfo = SpHelper.getNjInfo(instance);
        }
        return njInfo;
    }

    /**
     * /proc/<pid>/cmdline holds NUL-separated arguments, so readLine returns the process name with
     * any trailing NULs. trim() strips those NULs because it removes every char up to ' '. Any
     * Throwable yields null, and the reader is closed in finally either way.
     */
    private static  String readProcessCmdline(int pid) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = bufferedReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Uses the same lazy pattern as getNjInfo. After stored user data changes, call
     * refreshUserEntity, otherwise this keeps returning the older object.
     */
    public static UserEntity getUserEntity() {
        if (userEntity == null) {
            userEntity = SpHelper.getUserEntity(instance);
        }
        return userEntity;
    }

    private void initCrashReport() {
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = readProcessCmdline(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Only the main process uploads, or any process whose name could not be read (null). For
        // example, "com.fenvorix.gzk" gives true and "com.fenvorix.gzk:push" gives false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(getApplicationContext(), strategy);
    }

    private void initToast() {
        // The callback only delegates to the default onShow, so toast display behaviour is
        // unchanged.
        ToastUtils.setCallback(new ToastCallback() {
            @Override
            public boolean onShow(Toast toast, CharSequence text) {
                return super.onShow(toast, text);
            }
        });
        // 初始化 Toast 框架
        ToastUtils.init(this, new ToastContextProvider(this));

    }

    private void initUmeng() {

        //配置统计功能需要的部分参数，必选
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        //关闭日志
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
        UMConfigure.setProcessEvent(false);
        //不捕获异常
        MobclickAgent.setCatchUncaughtExceptions(false);
        // 应用界面的页面 统计模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initReserved() {
    }

    private void initLoadingLayout() {

        // Changes the shared LoadingLayout config object, so it affects every LoadingLayout built
        // afterwards. Text colour arguments are resource ids.
        LoadingLayout.Config config = LoadingLayout.getConfig().setErrorText("出错啦~请稍后重试")
                .setEmptyText("抱歉，暂无数据")
                .setNoNetworkText("无网络连接，请检查您的网络...").setErrorImage(R.drawable.img_error);
        config.setEmptyImage(R.drawable.img_empty);
        config.setNoNetworkImage(R.drawable.img_no_network).setAllTipTextColor(R.color.reload_button)
                .setAllTipTextSize(16).setReloadButtonText("重新加载").setReloadButtonTextSize(16).setReloadButtonTextColor(R.color.reload_button)
                .setReloadButtonWidthAndHeight(150, 35);
    }

    /**
     * Re-reads the value even when a cached one exists. Call it after the stored NjInfo changes so
     * that getNjInfo does not return the older object.
     */
    public static void refreshNjInfo() {
        njInfo = SpHelper.getNjInfo(instance);
    }

    public static void refreshUserEntity() {
        userEntity = SpHelper.getUserEntity(instance);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so that classes in secondary dex files
        // can be loaded once the app starts running code.
        MultiDex.install(this);
    }

    /**
     * Assigned in onCreate. The static getters and refresh methods reach SpHelper through it.
     */
    public static ZkhcApp instance;
    private static UserEntity userEntity;

    private static NjInfo njInfo;

    /**
     * Joins the three Build fields with two spaces, in the form "MANUFACTURER  MODEL  BRAND". If
     * appending throws, whatever was appended so far is returned.
     */
    public String getDeviceInfo() {
        StringBuilder devInfo = new StringBuilder();
        try {
            devInfo.append(Build.MANUFACTURER).append("  ");
            devInfo.append(Build.MODEL).append("  ");
            devInfo.append(Build.BRAND);
        } catch (Exception ignored) {

        }
        return devInfo.toString();
    }

    public String getAndroidId() {
        String androidId = "";
        try {
            // If the lookup throws, the initial "" is returned.
            androidId = Settings.System.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return androidId;
    }

    public String getSlash() {
        // String concatenation turns the int into its decimal text, so the result is the
        // two-character string "47".
        return "" + 47;

    }

    public QqInfo getQqInfo() {
        return qqInfo;
    }

    /**
     * The checks run in this order: network, then the guard, then the agreement flag. With no
     * network or no agreement, initialized stays false, so a later call can still run the setup.
     * Because initialized is set before the init calls, an exception in one of them does not cause
     * a retry.
     */
    public void initAfterAgreement() {
        networkConnected = NetChangeEvent.isNetworkAvailable(this);
        if (!networkConnected) {
            return;
        }

        if (initialized) {
            return;
        }

        if (SpHelper.getBoolean(this, "isAgreement")) {
            initialized = true;
            initCrashReport();
            initUmeng();
            initReserved();
            initLoadingLayout();
            initToast();
            //添加其它需要注册隐私协议之后的初始化代码
            RichText.initCacheDir(this);

        }
    }

    /**
     * Skipped when the network is down. It has no once-only guard, so each call invokes
     * TTAdSdk.init again. The local networkConnected shadows the field and leaves the field
     * unchanged. Both callbacks are empty, so success and failure produce no effect.
     */
    public void initTTAdSdk() {
        boolean networkConnected = NetChangeEvent.isNetworkAvailable(this);
        if (!networkConnected) {
            return;
        }

        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId("YOUR_PANGLE_APP_ID")
                        .useTextureView(true) //使用TextureView控件播放视频
                        .appName(getResources().getString(R.string.app_name))
                        .titleBarTheme(1)//落地页主题
                        .allowShowNotify(false) //是否允许sdk展示通知栏提示
                        .debug(false) //关闭调试
                        .directDownloadNetworkType()
                        .supportMultiProcess(false)//是否支持多进程
                        .asyncInit(true)
                        .build(), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail(int code, String msg) {
                    }
                });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Both checks run before instance is assigned and before any agreement-gated setup.
        AntiTamper.guard(this);
        disableXposedHooks();
        // Assigned before initAfterAgreement, so the static getters work from this point on.
        instance = this;
        initialized = false;
        initAfterAgreement();
    }

    @Override
    public void onTerminate() {
        // Android only calls onTerminate in emulated process environments, so on devices this
        // clear usually does not run.
        super.onTerminate();
        RichText.clear(this);
    }

    public void setQqInfo(QqInfo qqInfo) {
        this.qqInfo = qqInfo;
    }
}
