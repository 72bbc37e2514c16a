/*
 * Any call to its one method ends in the exception raised by throw null.
 */
package com.fenvorix.gzk.utils;

/**
 * 占位类，不进行任何真实工作。
 */
public class PlaceholderUtils {

    /**
     * 未实现任何功能，调用时直接抛出 NullPointerException。
     */
    public void notImplemented() {
        throw null;
    }

}
