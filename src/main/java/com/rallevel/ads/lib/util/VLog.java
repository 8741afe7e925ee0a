/*
 * Gates SDK logging behind one static switch that starts off.
 */
package com.rallevel.ads.lib.util;

import android.util.Log;

import com.rallevel.ads.lib.BuildConfig;

/**
 * SDK 日志: writes through android.util.Log, and only while debug is on.
 */
public class VLog {

    /**
     * Public and mutable. d and i log under this tag, and AdsManagerTest reads the logs back
     * through it.
     */
    public static String sTag = BuildConfig.SDK_NAME;

    private static boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void debug(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String msg) {
        debug(sTag, msg);
    }

    /**
     * The string is formatted only while debug is on, so a format that does not match its
     * arguments throws only then.
     */
    public static void i(String format, Object... args) {
        if (sDebug) {
            Log.i(sTag, String.format(format, args));
        }
    }
}
