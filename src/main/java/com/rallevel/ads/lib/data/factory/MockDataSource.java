/*
 * Answers mock requests locally and synchronously. execute picks a canned JSON envelope by the URI
 * path, either a two-item ad list or a single ad. It passes that JSON straight to the callback's
 * onSuccess. The JSON comes from BaseResponse.toJson, so DataRequest parses it the same way as an
 * HTTP body.
 */
package com.rallevel.ads.lib.data.factory;

import android.net.Uri;

import com.rallevel.ads.lib.data.RequestApI;
import com.rallevel.ads.lib.data.model.AdData;
import com.rallevel.ads.lib.data.model.BaseResponse;
import com.rallevel.ads.lib.util.VLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Mock data source
 */
public class MockDataSource extends DataSource<String> {

    private static final String TAG = MockDataSource.class.getSimpleName();

    public MockDataSource(String uri, DataCallback<String> dataCallback) {
        super(uri, dataCallback);
    }

    @Override
    public void execute() {
        Uri uri = Uri.parse(mUri);
        // An unknown path leaves this empty, and it is still passed to onSuccess, so DataRequest's
        // parser handles the empty input.
        String response = "";

        if (RequestApI.API_GET_ADS.equals(uri.getPath())) {
            response = createResponseForAds();
        } else if (RequestApI.API_GET_AD.equals(uri.getPath())) {
            response = createResponseForAd();
        }

        VLog.debug(TAG, "Response from mock data source: " + response);
        if (null != mDataCallback) {
            // Runs on the thread that called execute; this source has no error path.
            mDataCallback.onSuccess(mUri, response);
        }
    }

    private String createResponseForAds() {
        BaseResponse<List<AdData>> response = new BaseResponse<>();

        List<AdData> adDataList = new ArrayList<>();

        // The two items cover both handled jump types: 0 for the system browser and 1 for the
        // in-library web page.
        AdData ada = new AdData();
        ada.setId(10000);
        ada.setTitle("王者荣耀新赛季");
        ada.setJumpType(0);
        ada.setJumpUrl("https://pvp.qq.com/");
        ada.setImageUrl("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01d61c5b612b2aa801215c8f4f2d76.jpg%401280w_1l_2o_100sh.jpg&refer=http%3A%2F%2Fimg.zcool.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1658470367&t=2f03776a09cf126c6907bd8657b5560d");
        adDataList.add(ada);

        AdData adb = new AdData();

        adb.setId(10001);
        adb.setTitle("京东双11");
        adb.setJumpType(1);
        adb.setJumpUrl("https://m.jd.com/");
        adb.setImageUrl("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic1.zhimg.com%2Fv2-45b81467bcba11b4baa036d698059a80_1440w.jpg%3Fsource%3D172ae18b&refer=http%3A%2F%2Fpic1.zhimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1658470545&t=e5e53c600a5d5964b12843c671bff435");
        adDataList.add(adb);

        response.setData(adDataList);
        // The success code makes DataRequest deliver the list instead of an error.
        response.setCode(BaseResponse.RESULT_CODE_SUCCESS);
        response.setMsg("success");

        // Format json
        return response.toJson();
    }

    private String createResponseForAd() {
        BaseResponse<AdData> response = new BaseResponse<>();

        AdData adData = new AdData();

        adData.setId(11);
        adData.setTitle("单条广告");
        adData.setJumpType(0);
        adData.setJumpUrl("http://www.google.com");
        adData.setImageUrl("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSAhaHklJdUVbis3AtPsvKGj6b7Fnj48hYwUSg9qmfhw-UUz97vURhdxHFibxZYoAVcIjE&usqp=CAU");

        response.setData(adData);
        response.setCode(BaseResponse.RESULT_CODE_SUCCESS);
        response.setMsg("success");

        // Format json
        return response.toJson();
    }
}
