/*
 * Adds a presenter of type P to BaseFragment: each onViewCreated gets a fresh one from
 * createPresenter(), and onDestroyView detaches it, while BaseFragment still handles inflation.
 */
package com.fenvorix.gzk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P presenter;

    protected abstract P createPresenter();

    protected P getPresenter() {
        if (presenter != null) {
            return presenter;
        } else {
            throw new IllegalStateException("mvpPresenter not attached");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Created before super.onViewCreated because that call runs loadData, where subclasses
        // reach the presenter through getPresenter.
        presenter = createPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // From here on the presenter's getView and getApi throw IllegalStateException until
            // onViewCreated replaces it with a new one.
            presenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
