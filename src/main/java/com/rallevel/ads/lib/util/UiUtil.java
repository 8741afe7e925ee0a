package com.rallevel.ads.lib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * UI 线程相关
 */
public class UiUtil {

    /**
     * Posts the runnable to the main thread, so it runs after the current main-thread work even
     * when called from the main thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        // Posting never runs the runnable inline, and runnables run in the order posted.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
