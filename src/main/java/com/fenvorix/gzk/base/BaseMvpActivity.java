/*
 * Adds a presenter of type P to BaseActivity: createPresenter() supplies it at the start of
 * onCreate, getPresenter() hands it out, and onDestroy detaches and drops it.
 */
package com.fenvorix.gzk.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P presenter;

    protected abstract P createPresenter();

    protected P getPresenter() {
        if (presenter != null) {
            return presenter;
        } else {
            throw new IllegalStateException("mvpPresenter not attached");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so it is already set for anything that runs during
        // BaseActivity's onCreate.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
