/*
 * Reports the current display width in pixels from the system resource metrics, with no Context
 * needed.
 */
package com.fenvorix.gzk.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
