package com.rallevel.ads.lib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.rallevel.ads.lib.data.DataManager;
import com.rallevel.ads.lib.data.RequestApI;
import com.rallevel.ads.lib.manager.PreferenceManager;
import com.rallevel.ads.lib.view.PopAdView;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * A server on 127.0.0.1 for the tests: answers each path it was given with its bytes (404
 * otherwise), and keeps the last request's headers and body. Also the tests' shared waits.
 */
public class TestServer implements AutoCloseable {

    private final HttpServer mServer;
    /**
     * The handler runs on the server's own thread, so routes and the recorded request are shared
     * across threads.
     */
    private final Map<String, byte[]> mRoutes = new ConcurrentHashMap<>();
    public volatile Headers lastHeaders;
    public volatile String lastBody;

    public TestServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back, so runs never clash on
        // a fixed port.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // Recorded before routing, so a request to an unserved path is still kept for the test
            // to inspect.
            lastHeaders = exchange.getRequestHeaders();
            lastBody = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            // Matched on the path alone, so any query string is ignored.
            byte[] body = mRoutes.get(exchange.getRequestURI().getPath());
            // Length -1 sends no body; a served empty body has length 0, which the JDK server
            // sends chunked.
            exchange.sendResponseHeaders(null == body ? 404 : 200, null == body ? -1 : body.length);
            // Closing the stream ends the exchange; without it the client would keep waiting.
            try (OutputStream out = exchange.getResponseBody()) {
                if (null != body) {
                    out.write(body);
                }
            }
        });
        mServer.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    public TestServer serve(String path, String body) {
        return serve(path, body.getBytes(StandardCharsets.UTF_8));
    }

    public TestServer serve(String path, byte[] body) {
        // Serving a path again replaces its body, even while the server runs.
        mRoutes.put(path, body);
        return this;
    }

    @Override
    public void close() {
        mServer.stop(0);
    }

    /** A real PNG of one colour, made with Bitmap.compress. */
    public static byte[] png(int color) {
        // 40 by 40 keeps pixel (1, 1), read by colorOf, inside the image, and PNG is lossless, so
        // the colour reads back unchanged.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The colour of a loaded image, 0 while it holds none. */
    public static int colorOf(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1) : 0;
    }

    public static String adJson(int id, String imageUrl, String jumpUrl, int jumpType) {
        // Values go in unescaped, so they must hold no quote or backslash.
        return "{\"id\":" + id + ",\"title\":\"ad " + id + "\",\"imageUrl\":\"" + imageUrl
                + "\",\"jumpUrl\":\"" + jumpUrl + "\",\"jumpType\":" + jumpType + "}";
    }

    public static String response(int code, String msg, String data) {
        // data goes in as raw JSON, such as an object, an array or null.
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }

    /**
     * The example host app with its pop-up's ads from this server: init first, so that the host
     * can be pointed here before the activity's own init and showPopAd run.
     */
    public ExampleHostActivity startExampleHost(String adsBody) {
        serve(RequestApI.API_GET_ADS, adsBody);
        AdsManager.init(RuntimeEnvironment.getApplication(), "secret");
        DataManager.getInstance().setHost(url(""));
        return Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
    }

    public static PopAdView popAdView(Activity activity) {
        return activity.findViewById(android.R.id.content).findViewWithTag("PopAdView");
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Idling first runs work already posted to the main thread, and the sleep gives the
            // server thread time; 500 rounds of 20 ms is the 10 s.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** The SDK's singletons outlive a test in one sandbox: this makes the next init build anew. */
    public static void resetSdk() throws Exception {
        for (Class<?> clazz : new Class<?>[]{AdsManager.class, DataManager.class, PreferenceManager.class}) {
            // Each class must declare a static sInstance, or this throws NoSuchFieldException.
            Field field = clazz.getDeclaredField("sInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
