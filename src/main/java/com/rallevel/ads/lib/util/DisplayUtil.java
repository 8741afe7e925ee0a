/*
 * Converts dp and sp sizes to pixels using the system-wide display metrics from
 * Resources.getSystem(), so no Context is needed. The sp conversions also follow the user's font
 * scale.
 */
package com.rallevel.ads.lib.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 描述：像素转换 dp - px - sp
 */

public class DisplayUtil {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(float dpValue) {
        // The int cast truncates, e.g. 3dp at density 1.5 is 4.5px and returns 4; the float
        // variants keep the fraction.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spValue,
                Resources.getSystem().getDisplayMetrics());
    }

    public static float dp2pxFloat(float dpValue) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                Resources.getSystem().getDisplayMetrics());
    }

    public static float sp2pxFloat(float spValue) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spValue,
                Resources.getSystem().getDisplayMetrics());
    }
}
