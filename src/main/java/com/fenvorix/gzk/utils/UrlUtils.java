/*
 * normalizePath turns backslashes into forward slashes. toAbsoluteUrl leaves any path starting
 * with "http", including "https", as it is and prefixes other paths with a fixed host. Both return
 * "" for null or empty input.
 */
package com.fenvorix.gzk.utils;

import android.text.TextUtils;

/** 通用 URL/路径处理工具
 */
public class UrlUtils {
    public static String normalizePath(String path) {
        if (TextUtils.isEmpty(path)) return "";
        return path.contains("\\") ? path.replace("\\", "/") : path;
    }
    public static String toAbsoluteUrl(String path) {
        if (TextUtils.isEmpty(path)) return "";
        if (path.startsWith("http")) return path;
        String host = "http://api.service.example";
        return host + path;
    }
}
