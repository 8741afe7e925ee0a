package com.rallevel.ads.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the example host app under Robolectric with the log shown (see README). Its name keeps
 * it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void start() throws Exception {
        // Robolectric's log lines go to standard output.
        ShadowLog.stream = System.out;
        ExampleHostActivity activity = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
        View popAdView = TestServer.popAdView(activity);
        System.out.println("Pop-up attached to " + activity.getClass().getSimpleName() + ": " + (null != popAdView));
        // Up to 50 rounds of 100 ms, about five seconds. Idling runs posted main-thread work, and
        // sleeping gives the network and image threads time.
        for (int i = 0; i < 50 && null != popAdView.getParent(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("Pop-up removed after its last ad: " + (null == popAdView.getParent()));
    }
}
