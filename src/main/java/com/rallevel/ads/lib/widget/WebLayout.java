/*
 * Supplies the web view container through AgentWeb's IWebLayout interface. The constructor
 * inflates a TwinklingRefreshLayout that wraps the WebView, with no parent, turns on pure scroll
 * mode so it only gives the overscroll bounce, and keeps the WebView found by id. The getters then
 * return these two views.
 */
package com.rallevel.ads.lib.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallevel.ads.lib.R;
import com.just.agentweb.IWebLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WebLayout implements IWebLayout {
    private final TwinklingRefreshLayout mTwinklingRefreshLayout;
    private Activity mActivity;
    /**
     * Found by id inside the inflated layout, so it stays null if the layout has no view with that
     * id.
     */
    private WebView mWebView = null;

    public WebLayout(Activity activity) {
        this.mActivity = activity;
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web, null);
        this.mTwinklingRefreshLayout.setPureScrollModeOn();
        this.mWebView = mTwinklingRefreshLayout.findViewById(R.id.webView);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return mTwinklingRefreshLayout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
