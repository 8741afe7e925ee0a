/*
 * Opens a web page inside the app. launch puts the URL into an Intent extra and starts this
 * Activity. onCreate reads the extra back and loads it through AgentWeb into the Activity's
 * content frame.
 */
package com.rallevel.ads.lib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.rallevel.ads.lib.widget.WebLayout;

/**
 * 内置网页: shows the URL it is started with through AgentWeb, in WebLayout's WebView.
 */
public class BaseWebActivity extends Activity {

    private static final String EXTRA_URL = "url";

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A context that is not an Activity has no task to start into, so without the new-task
        // flag startActivity would throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No layout is set. AgentWeb adds its own view, built with WebLayout and a default
        // progress indicator, to android.R.id.content and fills it.
        AgentWeb.with(this)
                .setAgentWebParent(findViewById(android.R.id.content),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebLayout(new WebLayout(this))
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(EXTRA_URL));
    }
}
