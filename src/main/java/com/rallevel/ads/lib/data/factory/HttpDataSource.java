/*
 * Runs one HTTP request for a DataSource. The setters store the method, timeouts, headers and form
 * fields, and execute then starts a new thread that runs request. request writes the form body if
 * there is one, reads the whole response on a 2xx status, and passes the bytes or an error through
 * postSuccess or postError. Those post to the main thread with UiUtil, so the callback runs on the
 * main thread. The worker thread reads the fields once it starts, so every setter must be called
 * before execute.
 */
package com.rallevel.ads.lib.data.factory;

import com.rallevel.ads.lib.util.UiUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Http data source: sends the request with HttpURLConnection on a thread of its own, and reports
 * the result on the main thread.
 */
public class HttpDataSource extends DataSource<byte[]> {

    private String mRequestMethod;
    /**
     * Both timeouts are in milliseconds, as HttpURLConnection takes them. When left unset they
     * stay at 0, which HttpURLConnection treats as waiting forever.
     */
    private int mConnectTimeout;
    private int mReadTimeout;
    private Map<String, String> mHeader;
    /**
     * Form fields sent as a URL-encoded body. If this is null or empty, no body is written.
     */
    private Map<String, String> mRequestBody;

    public HttpDataSource(String uri, DataCallback<byte[]> dataCallback) {
        super(uri, dataCallback);
    }

    public void setRequestMethod(String requestMethod) {
        this.mRequestMethod = requestMethod;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.mConnectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.mReadTimeout = readTimeout;
    }

    public void setHeader(Map<String, String> header) {
        this.mHeader = header;
    }

    public void setRequestBody(Map<String, String> requestBody) {
        this.mRequestBody = requestBody;
    }

    @Override
    public void execute() {
        // Each execute starts a fresh thread, so calling it twice sends two requests, and the
        // calling thread never waits on the network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                request();
            }
        }).start();
    }

    private void request() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUri).openConnection();
            connection.setRequestMethod(mRequestMethod);
            connection.setConnectTimeout(mConnectTimeout);
            connection.setReadTimeout(mReadTimeout);
            if (null != mHeader) {
                for (Map.Entry<String, String> header : mHeader.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (null != mRequestBody && !mRequestBody.isEmpty()) {
                byte[] body = encodeForm(mRequestBody);
                // A Content-Type given in mHeader takes precedence, because the headers were
                // applied just above. The form type is only a default.
                if (null == connection.getRequestProperty("Content-Type")) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                // Output must be enabled before getOutputStream is called. The body is closed
                // before the response is read.
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(body);
                outputStream.close();
            }

            int code = connection.getResponseCode();
            // Any 2xx status counts as success. For example, 204 / 100 = 2 succeeds, while 404 /
            // 100 = 4 goes to postError with the status line's message.
            if (code / 100 == 2) {
                postSuccess(readAll(connection.getInputStream()));
            } else {
                postError(code, connection.getResponseMessage());
            }
        } catch (IOException e) {
            // A refused connection, a timeout or a failed read all end here as code -1 with the
            // exception text, which is the "-1 " that HttpDataTest checks for.
            postError(-1, e.toString());
        } finally {
            // The connection is released whether the request succeeded, failed on status or threw.
            if (null != connection) {
                connection.disconnect();
            }
        }
    }

    /**
     * Joins the fields as key=value pairs separated by '&', each side URL-encoded in UTF-8. For
     * example, slot → "pop up" becomes slot=pop+up. Field order follows the map's iteration order.
     */
    private static byte[] encodeForm(Map<String, String> form) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(field.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        return builder.toString().getBytes("UTF-8");
    }

    /**
     * Copies the stream into memory in 4096-byte chunks until read returns -1, then closes it. The
     * whole body ends up in one array.
     */
    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, count);
        }
        inputStream.close();
        return outputStream.toByteArray();
    }

    /**
     * The callback is checked on the main thread at the moment it runs, so a null callback simply
     * drops the result.
     */
    private void postSuccess(final byte[] data) {
        UiUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mDataCallback) {
                    mDataCallback.onSuccess(mUri, data);
                }
            }
        });
    }

    private void postError(final int code, final String message) {
        UiUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mDataCallback) {
                    mDataCallback.onError(mUri, code, message);
                }
            }
        });
    }
}
