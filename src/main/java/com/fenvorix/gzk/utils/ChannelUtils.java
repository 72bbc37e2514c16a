/*
 * Reads a value from the app's manifest meta-data by key and turns it into text with toString; a
 * missing value or a failed package lookup both give an empty string.
 */
package com.fenvorix.gzk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取清单 meta-data 中的渠道信息
 */
public class ChannelUtils {

    /**
     * 返回 application 下 meta-data 的值，没有时返回 ""
     */
    public static String getMetaValue(Context context, String metaKey) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle and a missing key both fall through to "".
            Object value = info.metaData == null ? null : info.metaData.get(metaKey);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
