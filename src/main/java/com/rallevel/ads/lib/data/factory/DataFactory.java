/*
 * Builds the two kinds of data source. The HTTP source gets method, timeouts, headers and body set
 * before it is returned; the mock source needs only the URI and callback.
 */
package com.rallevel.ads.lib.data.factory;

import java.util.Map;

public class DataFactory {

    /**
     * headers and requestBody are null when DataRequest's setters were not called.
     */
    public static HttpDataSource createHttpDataSource(String uri, String method, Map<String, String> headers, Map<String, String> requestBody,
                                 int connectTimeout, int readTimeout, DataCallback<byte[]> dataCallback) {
        HttpDataSource httpDataSource = new HttpDataSource(uri, dataCallback);
        httpDataSource.setRequestMethod(method);
        httpDataSource.setConnectTimeout(connectTimeout);
        httpDataSource.setReadTimeout(readTimeout);
        httpDataSource.setHeader(headers);
        httpDataSource.setRequestBody(requestBody);

        return httpDataSource;
    }

    public static MockDataSource createMockDataSource(String uri, DataCallback<String> dataCallback) {
        return new MockDataSource(uri, dataCallback);
    }
}
