/*
 * Shows short centered toasts and drops an exact repeat of the last message if it comes again
 * within 2.5 seconds, using two static fields shared by every caller.
 */
package com.rallevel.ads.lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Time and text of the last toast actually shown; only updated after show(), so suppressed
     * calls do not extend the window.
     */
    private static long lastShowTime = 0;
    private static String lastMsg;

    public static void showToast(Context context, String format, Object... args) {
        // Formatting happens first, so an empty result after formatting is what gets rejected
        // below.
        String message = String.format(format, args);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // skip the same message shown again within 2.5 seconds
        if (TextUtils.equals(message, lastMsg) && (System.currentTimeMillis() - lastShowTime) <= 2500) {
            return;
        }

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Centered, then pushed 60 dp down from the center.
        toast.setGravity(Gravity.CENTER, 0, DisplayUtil.dp2px(60));
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.show();

        lastShowTime = System.currentTimeMillis();
        lastMsg = message;
    }

    /**
     * Resolves the string resource, then uses it as the format string for args.
     */
    public static void showToast(Context context, int messageId, Object... args) {
        showToast(context, context.getString(messageId), args);
    }
}
