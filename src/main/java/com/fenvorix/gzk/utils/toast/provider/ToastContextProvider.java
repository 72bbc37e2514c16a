/*
 * Default context source for ToastUtils, always returning the Application it was built with.
 */
package com.fenvorix.gzk.utils.toast.provider;

import android.app.Application;
import android.content.Context;

/**
 * 提供显示 Toast 用的上下文
 */
public class ToastContextProvider {

    private final Application application;

    public ToastContextProvider(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }
}
