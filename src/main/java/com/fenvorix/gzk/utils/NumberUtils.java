/*
 * Formats numeric text and converts between dp and px using the display density of
 * ZkhcApp.instance.
 */
package com.fenvorix.gzk.utils;

import android.text.TextUtils;

import com.fenvorix.gzk.ZkhcApp;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtils {
    public static String formatThousands(String string) {
        if (TextUtils.isEmpty(string)) {
            return "0";
        }
        // Separators follow the default locale; in a US locale "1234567.891" gives "1,234,567.89".
        // Non-numeric text makes BigDecimal throw.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        return nf.format(new BigDecimal(string));
    }
 public  static String formatOneDecimal(Double formaDouble) {
        DecimalFormat fnum = new DecimalFormat("0.0");
        BigDecimal bigDecimal=new BigDecimal(formaDouble);
        return fnum.format(bigDecimal);
    }
    public static int dpToPx(float dp) {
        final float scale = ZkhcApp.instance.getResources().getDisplayMetrics().density;
        // The added 0.5 rounds positive results to nearest: 10 dp at density 2.75 is 27.5, giving
        // 28.
        return (int) (dp * scale + 0.5f);
    }
    public static int pxToDp(float px) {
        final float scale = ZkhcApp.instance.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
