/*
 * Shows or hides the soft keyboard for a view, getting InputMethodManager through the
 * ZkhcApp.instance context.
 */
package com.fenvorix.gzk.utils;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenvorix.gzk.ZkhcApp;

public class KeyboardUtils {

    public static void showKeyboard(View v) {
        // The view is made focusable and given focus first, since the input method serves the
        // focused view.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) ZkhcApp.instance.getSystemService(ZkhcApp.instance.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) ZkhcApp.instance.getSystemService(ZkhcApp.instance.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // The view's window token tells the input method which window's keyboard to close.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
