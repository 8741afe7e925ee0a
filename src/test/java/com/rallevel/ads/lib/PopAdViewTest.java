/*
 * Runs the example host app against three served ads: red, a missing image, then blue. It checks
 * that ads show in turn, that the failed image is skipped, and that the pop-up is removed after
 * the last ad. It also checks that no request goes out without a network, and that a second
 * showPopAd while a pop-up is attached adds nothing.
 */
package com.rallevel.ads.lib;

import static com.rallevel.ads.lib.TestServer.adJson;
import static com.rallevel.ads.lib.TestServer.colorOf;
import static com.rallevel.ads.lib.TestServer.popAdView;
import static com.rallevel.ads.lib.TestServer.response;
import static com.rallevel.ads.lib.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallevel.ads.lib.view.PopAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Pop-up ads, from the example host app with its ads from a local server. */
@RunWith(RobolectricTestRunner.class)
public class PopAdViewTest {

    private TestServer mServer;
    private String mAds;

    @Before
    public void setUp() throws Exception {
        TestServer.resetSdk();
        mServer = new TestServer().serve("/red.png", TestServer.png(Color.RED))
                .serve("/blue.png", TestServer.png(Color.BLUE));
        // The second ad points at an image the server lacks, so its load must fail.
        mAds = response(0, "success", "[" + adJson(1, mServer.url("/red.png"), "https://ads.example/1", 0)
                + "," + adJson(2, mServer.url("/missing.png"), "https://ads.example/2", 0)
                + "," + adJson(3, mServer.url("/blue.png"), "https://ads.example/3", 1) + "]");
    }

    @After
    public void tearDown() {
        mServer.close();
    }

    @Test
    public void showsEachAdInTurnSkipsAFailedImageAndGoesAfterTheLast() throws Exception {
        // startExampleHost serves this body as the ad list before starting the host.
        ExampleHostActivity activity = mServer.startExampleHost(mAds);
        waitUntil(() -> null != popAdView(activity));
        PopAdView popAdView = popAdView(activity);
        ImageView image = popAdView.findViewById(R.id.ad_image);
        View progressBar = popAdView.findViewById(R.id.progress_bar);

        // A hidden progress bar marks the first image as loaded.
        waitUntil(() -> progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(Color.RED, colorOf(image));

        // The second ad's image is missing, so close moves on to the third.
        popAdView.findViewById(R.id.btn_close).performClick();
        // After the close, the failed second ad is skipped and the blue third ad shows.
        waitUntil(() -> progressBar.getVisibility() == View.GONE && colorOf(image) == Color.BLUE);

        popAdView.findViewById(R.id.btn_close).performClick();
        // Runs a second of main-thread work so the removal after the last ad has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(popAdView.getParent());
    }

    @Test
    public void withoutANetworkNothingIsRequested() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkUtil reports not connected.
        shadowOf(manager).setActiveNetworkInfo(null);

        ExampleHostActivity activity = mServer.startExampleHost(mAds);
        // There is nothing to wait for, so a short sleep and an idle give any stray request time
        // to show up.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(popAdView(activity));
        // lastHeaders stays null only if the server received no request at all.
        assertNull(mServer.lastHeaders);
    }

    @Test
    public void aSecondCallWhileOneShowsAddsNone() throws Exception {
        ExampleHostActivity activity = mServer.startExampleHost(mAds);
        waitUntil(() -> null != popAdView(activity));

        // A second call while the pop-up is attached must only log the duplicate notice.
        AdsManager.getInstance().showPopAd(activity);
        waitUntil(() -> ShadowLog.getLogsForTag("PopAdView").stream()
                .anyMatch(item -> item.msg.equals("广告弹窗已经弹出，不再重复弹窗")));
        // Counts PopAdView children of the content frame. Exactly one must be there.
        int popUps = 0;
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            popUps += content.getChildAt(i) instanceof PopAdView ? 1 : 0;
        }
        assertEquals(1, popUps);
    }
}
