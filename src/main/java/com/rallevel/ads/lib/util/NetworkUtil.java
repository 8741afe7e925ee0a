/*
 * Tells whether the device currently has a connected active network.
 */
package com.rallevel.ads.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    /**
     * True when the system reports a connected active network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or a missing active network both count as not connected,
        // instead of throwing.
        NetworkInfo networkInfo = null == manager ? null : manager.getActiveNetworkInfo();
        return null != networkInfo && networkInfo.isConnected();
    }
}
