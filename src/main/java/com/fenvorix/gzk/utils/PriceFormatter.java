/*
 * For example 3.456 becomes "3.46"; the decimal separator follows the default locale.
 */
package com.fenvorix.gzk.utils;

/** 统一价格格式化：小于等于 0 返回空串，否则两位小数
 */
public class PriceFormatter {
    public static String formatPrice(double price) {
        if (price <= 0) return "";
        return String.format("%.2f", price);
    }
}
