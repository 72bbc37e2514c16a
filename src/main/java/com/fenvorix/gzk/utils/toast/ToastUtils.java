/*
 * Shows short toasts on the main thread from any calling thread. show posts to a main-looper
 * Handler, which cancels the previous toast so only the newest remains, builds a new one from the
 * provider's context, and lets the ToastCallback suppress it. init picks the context provider, and
 * calls made before init use the application instance instead.
 */
package com.fenvorix.gzk.utils.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.utils.toast.provider.ToastContextProvider;

/**
 * Toast 工具：任意线程调用，在主线程显示；显示前先交给 ToastCallback
 */
public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static ToastContextProvider contextProvider;
    private static ToastCallback callback = new ToastCallback();
    private static Toast toast;

    public static void init(Application application, ToastContextProvider provider) {
        contextProvider = provider != null ? provider : new ToastContextProvider(application);
    }

    public static void setCallback(ToastCallback toastCallback) {
        callback = toastCallback;
    }

    public static void show(final CharSequence text) {
        // Null or empty text is dropped before anything is posted.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // 同意协议前尚未 init，用应用上下文
                Context context = contextProvider != null ? contextProvider.getContext() : ZkhcApp.instance;
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                // A null callback means every toast is shown; if onShow returns true, display is
                // left to the callback.
                if (callback == null || !callback.onShow(toast, text)) {
                    toast.show();
                }
            }
        });
    }
}
