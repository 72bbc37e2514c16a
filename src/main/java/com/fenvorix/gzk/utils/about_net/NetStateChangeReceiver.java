/*
 * Passes connectivity changes to listeners through one shared receiver instance. registerReceiver
 * ties INSTANCE to CONNECTIVITY_ACTION on a Context, and registerObserver adds listeners to its
 * list. Every static method works on INSTANCE, so listeners can be added before or after the
 * receiver is registered. On each broadcast the current state is read from NetChangeEvent once and
 * handed to every listener.
 */
package com.fenvorix.gzk.utils.about_net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络变化（代码中注册），并通知已登记的观察者
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    private final List<NetChangeListener> observers = new ArrayList<>();

    public static void registerReceiver(Context context) {
        context.registerReceiver(INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Must follow a matching registerReceiver, because Android throws IllegalArgumentException
     * when a receiver that is not registered is unregistered.
     */
    public static void unregisterReceiver(Context context) {
        context.unregisterReceiver(INSTANCE);
    }

    public static void registerObserver(NetChangeListener observer) {
        // Null listeners are ignored, and a listener already in the list is not added again, so it
        // is called once per broadcast.
        if (observer != null && !INSTANCE.observers.contains(observer)) {
            INSTANCE.observers.add(observer);
        }
    }

    public static void unregisterObserver(NetChangeListener observer) {
        INSTANCE.observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetChangeEvent.NetState state = NetChangeEvent.getNetState(context);
        // Iterating over a copy lets a listener unregister itself inside its callback without a
        // ConcurrentModificationException.
        for (NetChangeListener observer : new ArrayList<>(observers)) {
            if (state == NetChangeEvent.NetState.NETWORK_NO) {
                observer.onNetEmpty();
            } else {
                observer.onNetStateChanged(state);
            }
        }
    }
}
