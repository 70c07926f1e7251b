package com.garvonor.user.fywl.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats epoch milliseconds in the device's time zone.
 */
public class DateUtils {

    /**
     * 日期, e.g. "2024-05-01"
     */
    public static String getDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * The whole caption, e.g. "最近登录 2024-05-01 10:00"
     */
    public static String getLoginDate(long time) {
        return "最近登录 " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
