package com.fenvorix.gzk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.fenvorix.gzk.model.AppMarketInfo;

import java.util.ArrayList;
import java.util.List;

public class AppMarketHelper {
    //获取应用商店包名的信息
    private static AppMarketInfo getAppMarketInfo(Context context, String marketPckName) {
        // Starts from an empty AppMarketInfo, so a package that is not installed gives an object
        // with no name rather than null.
        AppMarketInfo appMarketInfo = new AppMarketInfo();
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> pakageinfos = pManager.getInstalledPackages(0);
        // Linear scan of all installed packages; the first exact package-name match fills in
        // package name, label and icon, then the loop stops.
        for (int i = 0; i < pakageinfos.size(); i++) {
            PackageInfo pinfo = pakageinfos.get(i);
            String pName = pinfo.packageName;
            if (marketPckName.equals(pName)) {
                appMarketInfo.setPackageName(marketPckName);
                String label = pinfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                appMarketInfo.setName(label);
                Drawable icon = pinfo.applicationInfo.loadIcon(context.getPackageManager());
                appMarketInfo.setDlogo(icon);
                break;
            }
        }
        return appMarketInfo;
    }

    /**
     * 获取手机安装的应用商店
     *
     * @param context
     */
    public static List<AppMarketInfo> getAppMarkets(Context context) {
        // Entries are appended in the fixed order of the checks below, so the list keeps that
        // order; an empty list means none of the packages is installed.
        List<AppMarketInfo> appMarketInfos = new ArrayList<AppMarketInfo>();
        AppMarketInfo appMarketInfo = new AppMarketInfo();
        //通过包名判断集成哪家的应用商店
        //华为手机安装华为应用商店
        if (isPackageInstalled(context, "com.huawei.appmarket")) {
            appMarketInfo = getAppMarketInfo(context, "com.huawei.appmarket");
            if (appMarketInfo != null && !TextUtils.isEmpty(appMarketInfo.getName())) {
                appMarketInfos.add(appMarketInfo);
            }
        }
        //小米手机安装小米应用商店
        if (isPackageInstalled(context, "com.xiaomi.market")) {
            appMarketInfo = getAppMarketInfo(context, "com.xiaomi.market");
            if (appMarketInfo != null && !TextUtils.isEmpty(appMarketInfo.getName()))
                appMarketInfos.add(appMarketInfo);
        }
        //oppo手机安装oppo应用商店
        if (isPackageInstalled(context, "com.oppo.market")) {
            appMarketInfo = getAppMarketInfo(context, "com.oppo.market");
            if (appMarketInfo != null && !TextUtils.isEmpty(appMarketInfo.getName()))
                appMarketInfos.add(appMarketInfo);
        }
        //oppo手机安装oppo应用商店（heytap包名）
        if (isPackageInstalled(context, "com.heytap.market")) {
            // Checked independently of the block above, so a device with both packages gets two
            // entries.
            appMarketInfo = getAppMarketInfo(context, "com.heytap.market");
            if (appMarketInfo != null && !TextUtils.isEmpty(appMarketInfo.getName()))
                appMarketInfos.add(appMarketInfo);
        }
        //vivo手机安装vivo应用商店
        if (isPackageInstalled(context, "com.bbk.appstore")) {
            appMarketInfo = getAppMarketInfo(context, "com.bbk.appstore");
            if (appMarketInfo != null && !TextUtils.isEmpty(appMarketInfo.getName()))
                appMarketInfos.add(appMarketInfo);
        }
        //魅族手机安装魅族应用商店
        if (isPackageInstalled(context, "com.meizu.mstore")) {
            appMarketInfo = getAppMarketInfo(context, "com.meizu.mstore");
            if (appMarketInfo != null && !TextUtils.isEmpty(appMarketInfo.getName()))
                appMarketInfos.add(appMarketInfo);
        }
        //安装百度应用商店
        if (isPackageInstalled(context, "com.baidu.appsearch")) {
            appMarketInfo = getAppMarketInfo(context, "com.baidu.appsearch");
            if (appMarketInfo != null && !TextUtils.isEmpty(appMarketInfo.getName()))
                appMarketInfos.add(appMarketInfo);
        }
        //安装360手机助手
        if (isPackageInstalled(context, "com.qihoo.appstore")) {
            appMarketInfo = getAppMarketInfo(context, "com.qihoo.appstore");
            if (appMarketInfo != null && !TextUtils.isEmpty(appMarketInfo.getName()))
                appMarketInfos.add(appMarketInfo);
        }
        //安装豌豆荚手机助手
        if (isPackageInstalled(context, "com.wandoujia.phoenix2")) {
            appMarketInfo = getAppMarketInfo(context, "com.wandoujia.phoenix2");
            if (appMarketInfo != null && !TextUtils.isEmpty(appMarketInfo.getName()))
                appMarketInfos.add(appMarketInfo);
        }
        //安装应用宝手机助手
        if (isPackageInstalled(context, "com.tencent.android.qqdownloader")) {
            appMarketInfo = getAppMarketInfo(context, "com.tencent.android.qqdownloader");
            // Unlike the earlier blocks, only null is tested here, so this entry is added even
            // when its label is empty.
            if (appMarketInfo != null)
                appMarketInfos.add(appMarketInfo);
        }
        return appMarketInfos;
    }


    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pManager = context.getPackageManager();
        // Collects every installed package name and then tests membership; a null list from
        // PackageManager gives false.
        List<PackageInfo> pakageinfos = pManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pakageinfos != null) {
            for (int i = 0; i < pakageinfos.size(); i++) {
                String pn = pakageinfos.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 调用第三方应用市场
     *
     * @param context
     * @param packageMkt：应用市场包名
     */
    public static void openMarketDetail(Context context, String packageName, String packageMkt) {
        try {
            // A null or empty package name returns without starting anything.
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(packageMkt)) {
                // Pinning the intent to one package lets only that market handle it; with no
                // market given, the system offers any app that handles market URIs.
                intent.setPackage(packageMkt);
            }
            // Needed when the context is not an Activity, since starting an activity from another
            // context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app handles the intent, the thrown exception is caught below and only printed.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
