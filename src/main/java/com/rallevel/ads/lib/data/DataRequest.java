/*
 * Carries one request from URL to typed result. request picks an HTTP or mock source by URL
 * scheme. The source returns raw bytes or a string, and a shared parser turns that into a
 * BaseResponse. The caller's callback then gets either the payload or an error code and message. A
 * response that cannot be parsed, or whose code is not success, is reported as an error.
 */
package com.rallevel.ads.lib.data;

import com.rallevel.ads.lib.data.factory.DataCallback;
import com.rallevel.ads.lib.data.factory.DataFactory;
import com.rallevel.ads.lib.data.factory.DataSource;
import com.rallevel.ads.lib.data.model.BaseResponse;
import com.rallevel.ads.lib.data.parser.BaseResponseDataParser;
import com.rallevel.ads.lib.util.VLog;

import java.util.Map;

/**
 * One request per instance, with the data source chosen from the URL scheme when the request
 * starts, so that what the setters set reaches it.
 */
public class DataRequest<T> {

    private String mUrl = "";
    /**
     * Fixed at POST; no setter changes it.
     */
    private String mMethod = "POST";

    private int mConnectTimeout;
    private int mReadTimeout;
    private Map<String, String> mHeaders;
    private Map<String, String> mRequestBody;

    /**
     * Stored by request so the inner callbacks, which are created with the object, can reach the
     * caller later.
     */
    private DataCallback<T> mFinalDataCallback;

    private BaseResponseDataParser<T> mDataParser;
    private DataSource mDataSource;

    /**
     * clazz names the element type given to the parser; DataManager passes AdData.class both for
     * the List<AdData> request and the single AdData request.
     */
    public DataRequest(String url, Class clazz) {
        this.mUrl = url;
        mDataParser = new BaseResponseDataParser<>(clazz);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.mConnectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.mReadTimeout = readTimeout;
    }

    public void setHeaders(Map<String, String> headers) {
        this.mHeaders = headers;
    }

    public void setRequestBody(Map<String, String> requestBody) {
        this.mRequestBody = requestBody;
    }

    private DataSource createDataSource(String url) {
        DataSource dataSource = null;

        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Headers, body and timeouts are read at this moment, so their setters have to be
            // called before request.
            dataSource = DataFactory.createHttpDataSource(url, mMethod, mHeaders, mRequestBody,
                    mConnectTimeout, mReadTimeout, mHttpDataCallback);
        } else if (url.startsWith("mock://")) {
            dataSource = DataFactory.createMockDataSource(url, mMockDataCallback);
        }

        return dataSource;
    }

    public void request(DataCallback<T> dataCallback) {
        this.mFinalDataCallback = dataCallback;

        mDataSource = createDataSource(mUrl);
        // An unsupported scheme is reported right away through the caller's callback with code -1,
        // and nothing is executed.
        if (null == mDataSource) {
            if (null != dataCallback) {
                dataCallback.onError(mUrl, -1, "Unsupported url: " + mUrl);
            }
            return;
        }
        // For the mock source both callbacks run before execute returns.
        mDataSource.execute();
    }

    private DataCallback<byte[]> mHttpDataCallback = new DataCallback<byte[]>() {
        @Override
        public void onSuccess(String uri, byte[] data) {
            // A null result means the bytes could not be parsed. It is sent through this
            // callback's own onError with code -1, so it is logged and forwarded like a transport
            // failure.
            BaseResponse<T> baseResponse = mDataParser.parse(data);
            if (null == baseResponse) {
                onError(uri, -1, "Unparsable response");
                return;
            }

            VLog.i("==》Http request success: %s", baseResponse.toJson());

            // A parsed envelope with a non-success code becomes an error carrying the server's own
            // code and message.
            if (baseResponse.isSuccess()) {
                if (null != mFinalDataCallback) {
                    mFinalDataCallback.onSuccess(uri, baseResponse.getData());
                }
            } else {
                if (null != mFinalDataCallback) {
                    mFinalDataCallback.onError(uri, baseResponse.getCode(), baseResponse.getMsg());
                }
            }
        }

        @Override
        public void onError(String uri, int errorCode, String message) {
            VLog.i("==》Http request fail: errorCode=%d, message=%s", errorCode, message);
            if (null != mFinalDataCallback) {
                mFinalDataCallback.onError(uri, errorCode, message);
            }
        }
    };

    private DataCallback<String> mMockDataCallback = new DataCallback<String>() {
        @Override
        public void onSuccess(String uri, String data) {
            // getBytes uses the platform default charset, UTF-8 on Android, so the mock string
            // goes through the same byte parser as HTTP data.
            BaseResponse<T> baseResponse = mDataParser.parse(data.getBytes());
            if (null == baseResponse) {
                onError(uri, -1, "Unparsable response");
                return;
            }

            // Unlike the HTTP path, a failing envelope is forwarded here without being logged
            // first.
            if (!baseResponse.isSuccess()) {
                if (null != mFinalDataCallback) {
                    mFinalDataCallback.onError(uri, baseResponse.getCode(), baseResponse.getMsg());
                }

                return;
            }

            VLog.i("==》Mock request success: %s", baseResponse.toJson());

            if (null != mFinalDataCallback) {
                mFinalDataCallback.onSuccess(uri, baseResponse.getData());
            }
        }

        @Override
        public void onError(String uri, int errorCode, String message) {
            VLog.i("==》Mock request fail: errorCode=%d, message=%s", errorCode, message);
            if (null != mFinalDataCallback) {
                mFinalDataCallback.onError(uri, errorCode, message);
            }
        }
    };
}
