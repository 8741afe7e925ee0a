/*
 * Formats and parses dates with the default locale, and turns an expiry timestamp in epoch
 * milliseconds into an expired flag or a relative label.
 */
package com.rallevel.ads.lib.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：时间相关
 */
public class DateUtil {

    /**
     * 格式化时间
     */
    public static String formatDate(String formatStr) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        DateFormat dateFormat = new SimpleDateFormat(formatStr, Locale.getDefault());
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 格式化时间
     */
    public static String formatDate(long time) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.getDefault());
        return dateFormat.format(new Date(time));
    }

    /**
     * 格式化时间
     */
    public static String formatDate(long time, String formatStr) {
        DateFormat dateFormat = new SimpleDateFormat(formatStr, Locale.getDefault());
        return dateFormat.format(new Date(time));
    }


    /**
     * 日期转换; null when dateStr does not match formatStr
     */
    public static Date parseDate(String dateStr, String formatStr) {
        DateFormat dateFormat = new SimpleDateFormat(formatStr, Locale.getDefault());
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 是否过期
     */
    public static boolean isExpire(long expireTime) {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict: a time equal to now still counts as not expired.
        return expireTime < currentTime;
    }

    /**
     * 过期时间
     */
    public static String expireTime(long expireTime) {
        long currentTime = System.currentTimeMillis();
        if (expireTime < currentTime) {
            return "已过期";
        }
        long offset = expireTime - currentTime;
        // Integer division truncates, e.g. 179 seconds gives 2 minutes and so the about-to-expire
        // label.
        long seconds = offset / 1000;
        long minutes = seconds / 60;

        if (minutes < 3) {
            return "即将过期";
        } else if (minutes < 120) {
            return minutes + "分钟后到期";
        }

        // From 120 minutes the count switches to whole hours, e.g. 300 minutes gives 5小时后到期. From
        // 48 hours it switches to days, e.g. 72 hours gives 3天后到期.
        long hours = minutes / 60;
        if (hours < 48) {
            return hours + "小时后到期";
        }

        long days = hours / 24;
        return days + "天后到期";
    }
}
