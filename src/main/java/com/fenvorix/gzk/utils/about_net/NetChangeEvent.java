/*
 * Classifies the active network as none, Wi-Fi, mobile or other through ConnectivityManager;
 * isNetworkAvailable means anything but none. The form without arguments uses the application
 * instance, so callers without a Context can use it.
 */
package com.fenvorix.gzk.utils.about_net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvorix.gzk.ZkhcApp;

/**
 * 网络状态工具
 */
public class NetChangeEvent {

    public enum NetState {
        NETWORK_NO, NETWORK_WIFI, NETWORK_MOBILE, NETWORK_OTHER
    }

    /**
     * 用应用上下文判断，可在任意线程调用
     */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(ZkhcApp.instance);
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetState(context) != NetState.NETWORK_NO;
    }

    public static NetState getNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or an active network that is not connected all
        // count as NETWORK_NO.
        if (info == null || !info.isConnected()) {
            return NetState.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetState.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetState.NETWORK_MOBILE;
            // Any other connection type, such as Ethernet, maps to NETWORK_OTHER.
            default:
                return NetState.NETWORK_OTHER;
        }
    }
}
