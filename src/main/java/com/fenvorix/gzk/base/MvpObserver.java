/*
 * Rx observer that passes a request's outcome to a screen held through a WeakReference, so a
 * pending request does not keep that screen alive. Subclasses implement onSuccess, showError and
 * onFinish. Each callback runs only while the view is still referenced and its activity is not
 * destroyed, and the first result or error delivered clears the reference so later callbacks do
 * nothing. In a successful model, a statusCode of -101 also opens WxLoginActivity with the server
 * message.
 */
package com.fenvorix.gzk.base;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonSyntaxException;

import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.utils.about_net.NetChangeEvent;

import retrofit2.HttpException;

import io.reactivex.observers.DefaultObserver;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class MvpObserver<M> extends DefaultObserver<M> {
    private WeakReference<BaseView> viewRef;

    public MvpObserver(BaseView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    protected void onStart() {
        // When offline, the request is cancelled before it starts, and showError receives the
        // NO_NET key rather than readable text.
        if (!NetChangeEvent.isNetworkAvailable()) {
            if (viewRef != null && viewRef.get() != null && !viewRef.get().isActivityDestroyed()) {
                showError("com.fenvorix.gzk.NO_NET");
                cancel();
                viewRef.clear();
                viewRef = null;
            }
        }
    }

    @Override
    public void onNext(M m) {
        if (viewRef != null && viewRef.get() != null && !viewRef.get().isActivityDestroyed()) {
            onSuccess(m);
            // Requires M to be a BaseModel subtype; any other type throws ClassCastException after
            // onSuccess has already run.
            BaseModel bm = (BaseModel) m;
            if (-101 == bm.getStatusCode()) {
                if (viewRef.get().getViewContext() != null) {
                    Intent intent = new Intent(viewRef.get().getViewContext(), WxLoginActivity.class);
                    Bundle bundle = new Bundle();
                    // The login screen receives -101 under loginTag and the server message under
                    // login_again.
                    bundle.putInt("loginTag", -101);
                    bundle.putString("login_again", bm.getMessage());
                    intent.putExtras(bundle);
                    viewRef.get().getViewContext().startActivity(intent);
                }
            }
            // Clearing here means the onComplete that follows finds no reference, so onFinish does
            // not run after a successful onNext.
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String msgResponse;
        if (e instanceof HttpException) {
            HttpException ex = (HttpException) e;
            int code = ex.code();
            String msg = ex.getMessage();
            // For example, 503 becomes 网络不给力 and 404 becomes the server-unreachable text; any
            // other code keeps the exception's own message.
            if (code >= 500 && code < 600) {
                msg = "网络不给力";
            }
            if (code >= 400 && code < 500) {
                msg = "无法连接到服务器，请稍后再试";
            }

            msgResponse = msg;
        } else if (e instanceof UnknownHostException) {
            msgResponse = "网络不给力";
        } else if (e instanceof SocketTimeoutException) {
            msgResponse = "连接超时";
        } else if (e instanceof ConnectException) {
            msgResponse = "连接服务器失败";
        } else if (e instanceof IllegalStateException || e instanceof JsonSyntaxException) {
            msgResponse = "解析错误";
        } else if (e instanceof IOException) {
            msgResponse = "无法连接到网络";
        } else {
            msgResponse = "未知错误";
        }
        // Being offline overrides whichever message was chosen above.
        if (!NetChangeEvent.isNetworkAvailable()) {
            msgResponse = "无法连接到网络，请检查网络连接";
        }

        if (viewRef != null && viewRef.get() != null && !viewRef.get().isActivityDestroyed()) {
            showError(msgResponse);
            onFinish();
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public void onComplete() {
        if (viewRef != null && viewRef.get() != null && !viewRef.get().isActivityDestroyed()) {
            onFinish();
            viewRef.clear();
            viewRef = null;
        }
    }

    public abstract void showError(String str);

    public abstract void onFinish();

    public abstract void onSuccess(M m);
}
