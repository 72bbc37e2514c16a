/*
 * Keeps one process-wide record of Activity instances: pushActivity appends to a shared stack and
 * also keeps a weak reference to the activity. finishActivity can finish an activity and drops it
 * from that stack. Both are static, so every caller of getInstance sees the same state.
 */
package com.fenvorix.gzk.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Activity管理类，采用单例的形式对Activity进行管理
 */
public class ActivityStackManager {
    private ActivityStackManager() {
    }

    private volatile static ActivityStackManager instanceManager;

    private static Stack<Activity> activityStack;

    /**
     * Points at the most recently pushed distinct activity without keeping it alive.
     */
    private static WeakReference<Activity> activityRef;


    public static ActivityStackManager getInstance() {
        if (instanceManager == null) {
            synchronized (ActivityStackManager.class) {
                if (instanceManager == null) {
                    instanceManager = new ActivityStackManager();
                }
            }
        }
        return instanceManager;
    }

    /**
     * 关闭Activity
     *
     * @param isFinish
     */
    public void finishActivity (Activity activity , boolean isFinish) {
        if (activity != null) {
            if (isFinish) {
                activity.finish();
            }
            if (activityStack != null && activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 压栈
     *
     * @param activity
     */
    public void pushActivity (Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // The reference changes only when a different activity arrives, but the stack takes every
        // push, so pushing the same activity twice stores it twice.
        if (activityRef == null || !activity.equals(activityRef.get())) {
            activityRef = new WeakReference<>(activity);
        }
        activityStack.add(activity);
    }

}
