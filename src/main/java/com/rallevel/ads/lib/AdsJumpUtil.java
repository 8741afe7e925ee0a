/*
 * Sends a tapped ad to its URL by jump type: 0 opens the system browser, 1 opens the library's web
 * activity, and any other value opens nothing.
 */
package com.rallevel.ads.lib;

import android.content.Context;

import com.rallevel.ads.lib.activity.BaseWebActivity;
import com.rallevel.ads.lib.data.model.AdData;
import com.rallevel.ads.lib.util.SysUtil;

public class AdsJumpUtil {

    public static void handleAdsJump(Context context, AdData adData) {
        if (adData.getJumpType() == 0) {
            SysUtil.openSystemBrowser(context, adData.getJumpUrl());
        } else if (adData.getJumpType() == 1) {
            BaseWebActivity.launch(context, adData.getJumpUrl());
        } else if (adData.getJumpType() == 2) {
        }
    }
}
