/*
 * Turns server timestamps into short relative labels for lists.
 */
package com.britetec.qcxy_old.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    private DateUtil() {
    }

    /**
     * 把服务器时间（"yyyy-MM-dd HH:mm:ss"）变成列表上显示的时间：
     * 一分钟内"刚刚"，一小时内"N分钟前"，一天内"N小时前"，其后同一年"MM-dd HH:mm"，更早"yyyy-MM-dd"；
     * 解析不了的原样返回
     */
    public static String timeLogic(String dateStr) {
        Date date;
        try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe; it parses in
            // the device time zone, so the minute counts below assume server and device zones
            // agree.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
        } catch (ParseException | NullPointerException e) {
            return dateStr;
        }
        // Integer division floors: 119 minutes gives "1小时前"; a time in the future gives a negative
        // count, which falls into "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Compares calendar years, not elapsed time, so a post from two days ago in the previous
        // year is shown as yyyy-MM-dd.
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
