/*
 * Checks that an AdData saved in PreferenceManager comes back, and that BaseResponse parses data
 * as either a list or an object, takes its code from "code" or "status", and returns null for JSON
 * it cannot parse.
 */
package com.rallevel.ads.lib;

import static com.rallevel.ads.lib.TestServer.adJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rallevel.ads.lib.data.model.AdData;
import com.rallevel.ads.lib.data.model.BaseResponse;
import com.rallevel.ads.lib.manager.PreferenceManager;
import com.rallevel.ads.lib.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The saved ad and the JSON model. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void savedAdComesBackAndNothingStoredGivesNull() throws Exception {
        TestServer.resetSdk();
        AdsManager.init(RuntimeEnvironment.getApplication(), "secret");
        PreferenceManager preferences = PreferenceManager.getInstance();
        // Before anything is saved, getAdData returns null.
        assertNull(preferences.getAdData());

        AdData adData = AdData.fromJson(adJson(7, "https://img.example/7.png", "https://ads.example/7", 1), AdData.class);
        preferences.saveAdData(adData);
        // Saving null right after a real ad must leave that ad stored, as the next check shows.
        preferences.saveAdData(null);
        // The two are compared through toJson because AdData is compared by content, not identity.
        assertEquals(adData.toJson(), preferences.getAdData().toJson());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void responseDataIsAListOrAnObjectAndStatusIsTheCode() {
        BaseResponse<List<AdData>> list = BaseResponse.fromJson(
                "{\"code\":0,\"msg\":\"ok\",\"data\":[" + adJson(1, "a", "b", 0) + "," + adJson(2, "c", "d", 1) + "]}",
                AdData.class);
        assertTrue(list.isSuccess());
        assertEquals("d", list.getData().get(1).getJumpUrl());

        // This body uses "status" instead of "code", and that value must still become the code.
        BaseResponse<AdData> single = BaseResponse.fromJson(
                "{\"status\":5,\"msg\":\"busy\",\"data\":" + adJson(3, "e", "f", 1) + "}", AdData.class);
        assertEquals(5, single.getCode());
        // A code of 5 is not success. The list above, with code 0, is.
        assertFalse(single.isSuccess());
        assertEquals(1, single.getData().getJumpType());
        // A toJson then fromJson round trip must give the same JSON again.
        assertEquals(single.toJson(), BaseResponse.fromJson(single.toJson(), AdData.class).toJson());

        // JSON that cannot be parsed gives null instead of throwing.
        assertNull(BaseResponse.fromJson("{not json", AdData.class));
        assertEquals("a", GsonUtil.parseJsonToList("[" + adJson(1, "a", "b", 0) + "]", AdData.class).get(0).getImageUrl());
    }
}
