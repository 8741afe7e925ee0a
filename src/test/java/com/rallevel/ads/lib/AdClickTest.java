/*
 * Checks that tapping the pop-up's image opens the ad's link according to its jump type, and then
 * moves on. Two ads are served: the first is type 0 with a red image, the second is type 1 with a
 * blue image. The first tap must fire an ACTION_VIEW intent and bring up the blue image. The
 * second tap must start BaseWebActivity and detach the pop-up. Last, BaseWebActivity is built from
 * that intent to confirm its WebView loaded the URL.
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

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebView;

import com.rallevel.ads.lib.activity.BaseWebActivity;
import com.rallevel.ads.lib.view.PopAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A click on the ad opens its URL, by jump type, and the pop-up moves on. */
@RunWith(RobolectricTestRunner.class)
public class AdClickTest {

    @Test
    public void clicksOpenTheBrowserThenTheInAppPageAndMoveOn() throws Exception {
        TestServer.resetSdk();
        try (TestServer server = new TestServer()) {
            server.serve("/red.png", TestServer.png(Color.RED)).serve("/blue.png", TestServer.png(Color.BLUE));
            ExampleHostActivity activity = server.startExampleHost(response(0, "success", "["
                    + adJson(1, server.url("/red.png"), "https://ads.example/browser", 0) + ","
                    + adJson(2, server.url("/blue.png"), "https://ads.example/in-app", 1) + "]"));
            waitUntil(() -> null != popAdView(activity));
            PopAdView popAdView = popAdView(activity);
            ImageView image = popAdView.findViewById(R.id.ad_image);
            View progressBar = popAdView.findViewById(R.id.progress_bar);
            // A hidden progress bar means the first image has finished loading, so the tap lands
            // on an ad that is actually shown.
            waitUntil(() -> progressBar.getVisibility() == View.GONE);

            image.performClick();
            // getNextStartedActivity removes the intent it returns, so the later call sees only
            // the intent from the second tap.
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://ads.example/browser", browser.getDataString());
            // Waiting for blue together with a hidden progress bar confirms that the second ad
            // replaced the first.
            waitUntil(() -> colorOf(image) == Color.BLUE
                    && progressBar.getVisibility() == View.GONE);

            image.performClick();
            Intent inApp = shadowOf(activity).getNextStartedActivity();
            assertEquals(BaseWebActivity.class.getName(), inApp.getComponent().getClassName());
            // Runs up to a second of queued main-thread work, so the pop-up's removal has finished
            // before the null-parent check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(popAdView.getParent());

            // Starting from the captured intent carries the url extra into onCreate, just as a
            // real launch would.
            BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, inApp).setup().get();
            WebView webView = web.findViewById(R.id.webView);
            assertEquals("https://ads.example/in-app", shadowOf(webView).getLastLoadedUrl());
        }
    }
}
