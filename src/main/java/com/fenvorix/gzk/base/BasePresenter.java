/*
 * Base presenter that pairs a view V with a Retrofit service S. attachView stores the view and
 * builds S from ApiClient's Retrofit, using the second type argument the subclass gives to
 * BasePresenter. subscribe then runs a request on the IO scheduler and delivers results on the
 * main thread. When the view is a BaseActivity or BaseFragment, the request is also bound to that
 * view's lifecycle. detachView calls release and then drops both references.
 */
package com.fenvorix.gzk.base;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.fenvorix.gzk.utils.about_net.NetChangeEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;

public class BasePresenter<V, S> {
    public V view;
    protected S api;

    public void subscribe(Observable observable, DefaultObserver subscriber) {
        if (!NetChangeEvent.isNetworkAvailable()) {
            // When offline no request is made, and the subscriber must be an MvpObserver, or the
            // cast throws ClassCastException.
            MvpObserver mvpObserver = (MvpObserver) subscriber;
            mvpObserver.showError("无法连接到网络，请检查网络连接！");
        } else {
            // bindToLifecycle ends the stream at the matching teardown event of the bound activity
            // or fragment, so results are not delivered after it.
            LifecycleTransformer transformer = getLifecycleTransformer();
            if (transformer != null) {
                observable = observable.compose(transformer);
            }
            //观察Observable 发射 的数据
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    public void attachView(V view) {
        this.view = view;
        this.api = ApiClient.getRetrofit().create(getApiClass());
    }

    public LifecycleTransformer getLifecycleTransformer() {
        if (view instanceof BaseActivity) {
            return ((BaseActivity) view).bindToLifecycle();
        } else if (view instanceof BaseFragment) {
            return ((BaseFragment) view).bindToLifecycle();
        }
        return null;
    }

    public Class<S> getApiClass() {
        // Reads the type arguments of the direct superclass: for a subclass declared as extends
        // BasePresenter<LoginView, LoginApi>, index 1 is LoginApi.class. A subclass whose direct
        // superclass is not a parameterized BasePresenter fails here with ClassCastException.
        return (Class<S>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    public void detachView() {
        // release runs first, so subclasses can still use view and api while cleaning up.
        release();
        this.view = null;
        this.api = null;
    }

    protected V getView() {
        if (view != null) {
            return view;
        } else {
            throw new IllegalStateException("view not attached");
        }
    }

    protected S getApi() {
        if (api != null) {
            return api;
        } else {
            throw new IllegalStateException("api not attached");
        }
    }

    public void release() {
    }
}
