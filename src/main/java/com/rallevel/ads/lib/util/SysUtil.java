/*
 * Android helpers: finding the Activity behind a wrapped Context, and handing a link to the
 * system's view handler.
 */
package com.rallevel.ads.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统相关
 */
public class SysUtil {

    /**
     * The Activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity scanForActivity(Context context) {
        // The loop unwraps until it reaches something that is not a ContextWrapper. An
        // Application's base context, or a null argument, ends it with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 使用系统浏览器打开链接
     */
    public static void openSystemBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without an Activity there is no task to join, so the intent needs the new-task flag for
        // startActivity to work.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
