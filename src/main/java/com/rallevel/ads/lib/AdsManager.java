/*
 * Single entry point of the ads library. init builds the one shared instance, which sets up
 * preferences and the data layer and logs SDK info. showPopAd then fetches the ad list through
 * DataManager and shows it in a pop-up view. init must run before getInstance or showPopAd,
 * because both rely on that instance and on DataManager being ready.
 */
package com.rallevel.ads.lib;

import android.content.Context;
import android.util.Log;

import com.rallevel.ads.lib.data.DataManager;
import com.rallevel.ads.lib.data.factory.DataCallback;
import com.rallevel.ads.lib.data.model.AdData;
import com.rallevel.ads.lib.data.model.BaseResponse;
import com.rallevel.ads.lib.manager.PreferenceManager;
import com.rallevel.ads.lib.util.NetworkUtil;
import com.rallevel.ads.lib.util.VLog;
import com.rallevel.ads.lib.view.PopAdView;

import java.util.ArrayList;
import java.util.List;

public class AdsManager {

    private static final String TAG = AdsManager.class.getSimpleName();

    /**
     * Created by the first init call; nothing in this class resets it.
     */
    private static AdsManager sInstance;

    /**
     * SDK identity copied from BuildConfig, read only by the welcome banner.
     */
    private String mSdkName = BuildConfig.SDK_NAME;
    private String mSdkVersion = BuildConfig.SDK_VERSION;
    private String mBuildNumber = BuildConfig.BUILD_NUMBER;
    private String mHomePage = BuildConfig.HOME_PAGE;
    private String mEmail = BuildConfig.EMAIL;

    private Context mContext;
    private String mAppSecret;

    /**
     * Only the first call builds the instance. Later calls return it unchanged and ignore their
     * context and secret, so passing another secret afterwards has no effect.
     */
    public static AdsManager init(Context context, String appSecret) {
        if (null == sInstance) {
            sInstance = new AdsManager(context, appSecret);
        }
        return sInstance;
    }

    /**
     * Fails fast with a NullPointerException instead of returning null when init has not run.
     */
    public static AdsManager getInstance() {
        if (null == sInstance) {
            throw new NullPointerException("Please call AdsManager.init() first");
        }
        return sInstance;
    }

    private AdsManager(Context context, String appSecret) {
        this.mContext = context;
        this.mAppSecret = appSecret;

        // Debug logging starts off; logEnable can switch it on after init.
        VLog.setDebug(false);

        // Init base component
        PreferenceManager.init(context);
        // Must be ready here because showPopAd calls DataManager.getInstance(), which returns null
        // until DataManager.init has run.
        DataManager.init(context);

        // Print welcome
        printWelcomeInfo();
    }

    private void printWelcomeInfo() {
        // Written with Log.i directly rather than through VLog, so the banner does not go through
        // the debug switch turned off above.
        Log.i(VLog.sTag, "==========================================\n");
        Log.i(VLog.sTag, "|       Welcome to "+mSdkName+"       \n");
        Log.i(VLog.sTag, "| We supply global Ads Service in all     \n");
        Log.i(VLog.sTag, "| kinds of forms, here is the sdk info    \n");
        Log.i(VLog.sTag, "|                                         \n");
        Log.i(VLog.sTag, "| SdkVersion: "+mSdkVersion+"         \n");
        Log.i(VLog.sTag, "| BuildNumber: "+mBuildNumber+"       \n");
        Log.i(VLog.sTag, "| HomePage: "+mHomePage+"             \n");
        Log.i(VLog.sTag, "|                                         \n");
        Log.i(VLog.sTag, "| if you have any question, feel free to  \n");
        Log.i(VLog.sTag, "| contact us: "+mEmail+"              \n");
        Log.i(VLog.sTag, "==========================================\n");
    }

    public void logEnable(boolean enable) {
        VLog.setDebug(enable);
    }

    /**
     * With no connection it only writes a debug log and returns. Otherwise the ad list is
     * requested, and on success the whole list is handed to PopAdView.
     */
    public void showPopAd(Context context) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            VLog.debug(TAG, "网络不可用，无法请求广告数据");
            return;
        }

        DataManager.getInstance().requestAdList(new DataCallback<List<AdData>>() {
            @Override
            public void onSuccess(String uri, List<AdData> adList) {
                // Uses the context given to showPopAd, not the one kept from init.
                PopAdView.attachToRootView(context, adList);
            }

            @Override
            public void onError(String uri, int errorCode, String message) {

            }
        });
    }

    private void testGson() {
        BaseResponse<List<AdData>> response = new BaseResponse<>();

        List<AdData> list = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            AdData adData = new AdData();
            adData.setTitle("广告 " + i);
            adData.setImageUrl("https://wwww.baidu.com");
            adData.setJumpUrl("https://wwww.baidu.com");
            adData.setJumpType(0);
            adData.setId(10 + i);

            list.add(adData);
        }

        response.setData(list);
        response.setCode(BaseResponse.RESULT_CODE_SUCCESS);
        response.setMsg("success");

        // Format json
        String jsonContent = response.toJson();
        VLog.d("Json content: " + jsonContent);

        // Parse json
        BaseResponse<List<AdData>> parseResponse = BaseResponse.fromJson(jsonContent, AdData.class);
        List<AdData> adLists = parseResponse.getData();

        for (int i = 0; i < adLists.size(); i++) {
            AdData adData = adLists.get(i);
            VLog.d("Format data: adData: " + adData.toString());
        }
    }
}
