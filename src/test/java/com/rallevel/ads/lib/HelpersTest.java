/*
 * Checks the expiry wording at each of its bands, resource lookup through the running Application,
 * and toasts skipping an identical repeat.
 */
package com.rallevel.ads.lib;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rallevel.ads.lib.util.DateUtil;
import com.rallevel.ads.lib.util.ResUtil;
import com.rallevel.ads.lib.util.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Date, resource and toast helpers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void expireTimeWordingAcrossItsBounds() {
        long now = System.currentTimeMillis();
        long minute = 60_000L;
        assertEquals("已过期", DateUtil.expireTime(now - 1000));
        // Each offset adds 30 s so the value stays inside its band while time passes before
        // expireTime reads the clock. For example, 2.5 minutes left reads as about to expire.
        assertEquals("即将过期", DateUtil.expireTime(now + 2 * minute + 30_000));
        assertEquals("119分钟后到期", DateUtil.expireTime(now + 119 * minute + 30_000));
        // 47.5 hours is still given in hours, and 48.5 hours switches to days.
        assertEquals("47小时后到期", DateUtil.expireTime(now + 47 * 60 * minute + 30_000));
        assertEquals("2天后到期", DateUtil.expireTime(now + 48 * 60 * minute + 30_000));
    }

    @Test
    public void resourcesThroughTheRunningApplication() {
        Application application = RuntimeEnvironment.getApplication();
        assertEquals(application.getString(android.R.string.ok), ResUtil.getString(android.R.string.ok));
        assertEquals(R.layout.view_ad, ResUtil.getLayoutId(application, "view_ad"));
        // A layout name that does not exist gives 0 instead of throwing.
        assertEquals(0, ResUtil.getLayoutId(application, "no_such_layout"));
    }

    @Test
    public void theSameToastAgainAtOnceIsSkipped() {
        Application application = RuntimeEnvironment.getApplication();
        ToastUtil.showToast(application, "saved %d", 1);
        // The same text again right away is skipped, while different text shows. That gives 2
        // toasts, with "saved 2" last.
        ToastUtil.showToast(application, "saved %d", 1);
        ToastUtil.showToast(application, "saved %d", 2);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("saved 2", ShadowToast.getTextOfLatestToast());
    }
}
