/*
 * Checks DataManager and DataRequest against a local TestServer. Ad lists and single ads must
 * arrive parsed on the main thread. A non-zero code, a refused connection, a 404 and a body that
 * is not JSON must each reach onError. Headers and a form body must reach the server.
 */
package com.rallevel.ads.lib;

import static com.rallevel.ads.lib.TestServer.adJson;
import static com.rallevel.ads.lib.TestServer.response;
import static com.rallevel.ads.lib.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.rallevel.ads.lib.data.DataManager;
import com.rallevel.ads.lib.data.DataRequest;
import com.rallevel.ads.lib.data.RequestApI;
import com.rallevel.ads.lib.data.factory.DataCallback;
import com.rallevel.ads.lib.data.model.AdData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

/** Ads from a server set with DataManager.setHost. */
@RunWith(RobolectricTestRunner.class)
public class HttpDataTest {

    private TestServer mServer;

    @Before
    public void setUp() throws Exception {
        TestServer.resetSdk();
        AdsManager.init(RuntimeEnvironment.getApplication(), "secret");
        mServer = new TestServer();
        // The host is the server's root URL, so the RequestApI paths served below are what
        // DataManager asks for.
        DataManager.getInstance().setHost(mServer.url(""));
    }

    @After
    public void tearDown() {
        mServer.close();
    }

    @Test
    public void listAndSingleAdReachTheCallerOnTheMainThread() throws Exception {
        mServer.serve(RequestApI.API_GET_ADS, response(0, "ok", "[" + adJson(1, "a.png", "https://ads.example/1", 0)
                + "," + adJson(2, "b.png", "https://ads.example/2", 1) + "]"));
        mServer.serve(RequestApI.API_GET_AD, response(0, "ok", adJson(3, "c.png", "https://ads.example/3", 1)));
        Result<List<AdData>> list = new Result<>();
        Result<AdData> single = new Result<>();

        DataManager.getInstance().requestAdList(list);
        DataManager.getInstance().requestAd(single);
        // Both requests run at once, and the test waits until both callbacks have fired.
        waitUntil(() -> list.done && single.done);

        assertEquals(2, list.data.size());
        assertEquals("https://ads.example/2", list.data.get(1).getJumpUrl());
        assertEquals(1, single.data.getJumpType());
        assertTrue(list.onMainThread && single.onMainThread);
    }

    @Test
    public void aNonZeroCodeIsAnError() throws Exception {
        mServer.serve(RequestApI.API_GET_ADS, response(1003, "no ads", "[]"));
        Result<List<AdData>> result = new Result<>();
        DataManager.getInstance().requestAdList(result);
        waitUntil(() -> result.done);
        // The code and message from the JSON reach onError unchanged, joined by Result as "1003 no
        // ads".
        assertEquals("1003 no ads", result.error);
    }

    @Test
    public void headersAndBodySetOnTheRequestArrive() throws Exception {
        mServer.serve("/form", response(0, "ok", adJson(4, "d.png", "https://ads.example/4", 0)));
        DataRequest<AdData> request = new DataRequest<>(mServer.url("/form"), AdData.class);
        request.setHeaders(Collections.singletonMap("X-App-Secret", "secret"));
        request.setRequestBody(Collections.singletonMap("slot", "pop up"));
        Result<AdData> result = new Result<>();
        request.request(result);
        waitUntil(() -> result.done);

        assertEquals("secret", mServer.lastHeaders.getFirst("X-App-Secret"));
        // The space is encoded as '+' by the form encoding.
        assertEquals("slot=pop+up", mServer.lastBody);
        assertEquals(0, result.data.getJumpType());
    }

    @Test
    public void aFailedConnectionAnHttpErrorAndABodyThatIsNotJsonAreErrors() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port, and closing it releases the port, so a connection
        // there should be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        DataManager.getInstance().setHost("http://127.0.0.1:" + closedPort);
        Result<List<AdData>> refused = new Result<>();
        DataManager.getInstance().requestAdList(refused);

        // Pointing the host at a path the server does not serve makes the single-ad request return
        // 404.
        DataManager.getInstance().setHost(mServer.url("/missing"));
        Result<AdData> notFound = new Result<>();
        DataManager.getInstance().requestAd(notFound);

        mServer.serve("/page", "<html>busy</html>");
        Result<AdData> notJson = new Result<>();
        new DataRequest<AdData>(mServer.url("/page"), AdData.class).request(notJson);
        waitUntil(() -> refused.done && notFound.done && notJson.done);

        // A refused connection and a 200 body that is not JSON are both reported with code -1,
        // while the HTTP failure keeps its status, 404.
        assertTrue(refused.error, refused.error.startsWith("-1 "));
        assertTrue(notFound.error, notFound.error.startsWith("404 "));
        assertTrue(notJson.error, notJson.error.startsWith("-1 "));
    }

    /**
     * Collects one callback's outcome. The error is kept as "code message", so tests can check it
     * with a prefix.
     */
    static class Result<T> implements DataCallback<T> {
        volatile boolean done;
        volatile boolean onMainThread;
        T data;
        String error;

        @Override
        public void onSuccess(String uri, T data) {
            this.data = data;
            finish();
        }

        @Override
        public void onError(String uri, int errorCode, String message) {
            this.error = errorCode + " " + message;
            finish();
        }

        private void finish() {
            // Records which thread called back. done is written last and is volatile, so a thread
            // that sees done also sees data, error and onMainThread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }
}
