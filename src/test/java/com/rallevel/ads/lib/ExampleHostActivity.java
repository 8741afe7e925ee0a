package com.rallevel.ads.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * The example host app: what a host app writes to show the SDK's pop-up ads.
 */
public class ExampleHostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsManager.init(getApplicationContext(), "example-app-secret");
        // Logging is switched on before showPopAd, so the pop-up's log lines show.
        AdsManager.getInstance().logEnable(true);
        AdsManager.getInstance().showPopAd(this);
    }
}
