/*
 * Builds one DataRequest per call by joining the shared host with an API path. The default host
 * uses the mock scheme, so MockDataSource answers until setHost sets an http or https address.
 */
package com.rallevel.ads.lib.data;

import android.content.Context;

import com.rallevel.ads.lib.data.factory.DataCallback;
import com.rallevel.ads.lib.data.model.AdData;

import java.util.List;

public class DataManager {

    private Context mContext;
    private String mHost = "mock://www.baidu.com";


    private static DataManager sInstance;

    public static DataManager init(Context context) {
        if (null == sInstance) {
            sInstance = new DataManager(context);
        }
        return sInstance;
    }

    /**
     * Returns null until init has been called.
     */
    public static DataManager getInstance() {
        return sInstance;
    }

    private DataManager(Context context) {
        this.mContext = context;
    }

    public void setHost(String host) {
        this.mHost = host;
    }

    public void requestAdList(DataCallback<List<AdData>> dataCallback) {
        DataRequest<List<AdData>> dataRequest = new DataRequest<>(mHost + RequestApI.API_GET_ADS, AdData.class);

        dataRequest.request(dataCallback);
    }

    public void requestAd(DataCallback<AdData> dataCallback) {
        DataRequest<AdData> dataRequest = new DataRequest<>(mHost + RequestApI.API_GET_AD, AdData.class);

        dataRequest.request(dataCallback);
    }
}
