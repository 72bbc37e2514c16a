package com.fenvorix.gzk.utils.toast;

import android.widget.Toast;

/**
 * Toast 显示前的回调，子类可拦截
 */
public class ToastCallback {

    /**
     * @return true 表示已自行处理，不再显示
     */
    public boolean onShow(Toast toast, CharSequence text) {
        return false;
    }
}
