package com.rallevel.ads.lib.util;

import android.app.Application;

/**
 * The running Application, found through the framework's ActivityThread, so that nothing has to
 * hand it in.
 */
public class AppGlobal {

    public static Application getApplication() {
        try {
            // Reaches the hidden ActivityThread.currentApplication by reflection. Any failure to
            // find or call it becomes IllegalStateException, and a null result is returned as is.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No running Application", e);
        }
    }
}
