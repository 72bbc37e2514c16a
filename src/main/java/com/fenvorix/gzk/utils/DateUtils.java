/*
 * Returns today's date as zero-padded year-month-day text, in the device's default time zone.
 */
package com.fenvorix.gzk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {
    //获取当前日期
    public static String getToday(){
        Calendar cal = Calendar.getInstance();// 获取日历实例
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(cal.getTime());
    }

}
