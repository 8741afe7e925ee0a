/*
 * Stores one ad record as JSON in a private shared preferences file behind a lazily created
 * singleton. init must run before getInstance, which otherwise returns null.
 */
package com.rallevel.ads.lib.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rallevel.ads.lib.data.model.AdData;

/**
 * SharedPreference管理器
 */

public class PreferenceManager {

    private static PreferenceManager sInstance = null;

    /**
     * 初始化
     */
    public static PreferenceManager init(Context context) {
        // Only the first call's context is used; later init calls return the existing instance
        // unchanged.
        if (null == sInstance) {
            sInstance = new PreferenceManager(context);
        }
        return sInstance;
    }

    /**
     * 获取实例
     */
    public static PreferenceManager getInstance() {
        return sInstance;
    }

    // Preference
    private SharedPreferences mPreference;
    // preference文件名
    private static final String PREFERENCE_NAME = "ads_preference";

    private static final String KEY_AD_DATA = "key_ad_data";            // 广告数据


    private PreferenceManager(Context context) {
        mPreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存广告数据
     */
    public void saveAdData(AdData adData) {
        // A null record is ignored, so this never clears what was stored before.
        if (null == adData) {
            return;
        }
        mPreference.edit().putString(KEY_AD_DATA, adData.toJson()).apply();
    }

    /**
     * 获取广告数据 json
     */
    public AdData getAdData() {
        String adData = mPreference.getString(KEY_AD_DATA, "");
        // An absent or empty entry yields null instead of a parse attempt.
        return TextUtils.isEmpty(adData) ? null : AdData.fromJson(adData, AdData.class);
    }
}
