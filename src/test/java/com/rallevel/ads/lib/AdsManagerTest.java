/*
 * Checks that AdsManager refuses getInstance before init, that init logs a banner with the SDK
 * name and version, and that logEnable turns VLog output on and off.
 */
package com.rallevel.ads.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rallevel.ads.lib.util.VLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Start the SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    @Test
    public void initLogsTheBannerAndLogEnableSwitchesVLog() throws Exception {
        TestServer.resetSdk();
        // After resetSdk there is no instance, so getInstance must fail with this exact message.
        try {
            AdsManager.getInstance();
            fail("getInstance before init must throw");
        } catch (NullPointerException e) {
            assertEquals("Please call AdsManager.init() first", e.getMessage());
        }

        AdsManager manager = AdsManager.init(RuntimeEnvironment.getApplication(), "secret");
        assertEquals(manager, AdsManager.getInstance());
        // The banner may span several log lines, so they are joined before searching.
        String banner = String.join("", messages());
        assertTrue(banner, banner.contains("Welcome to " + BuildConfig.SDK_NAME));
        assertTrue(banner, banner.contains("SdkVersion: " + BuildConfig.SDK_VERSION));

        // The three messages are logged off, on and off again. Only the middle one may reach the
        // log.
        VLog.d("while off");
        manager.logEnable(true);
        VLog.d("while on");
        manager.logEnable(false);
        VLog.d("off again");
        List<String> messages = messages();
        assertTrue(messages.contains("while on"));
        assertTrue(!messages.contains("while off") && !messages.contains("off again"));
    }

    /**
     * Reads back every message logged under VLog's tag through Robolectric's ShadowLog.
     */
    private static List<String> messages() {
        return ShadowLog.getLogsForTag(VLog.sTag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
