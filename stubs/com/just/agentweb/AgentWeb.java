/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry reachable here serves. It keeps
 * the builder chain that BaseWebActivity calls: the web layout's view goes into the given parent,
 * and go(url) loads the URL into its WebView. It has no progress indicator of its own.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {

    private final WebView mWebView;

    private AgentWeb(WebView webView) {
        this.mWebView = webView;
    }

    /**
     * The activity is ignored in this stub, unlike AgentWeb, which builds with it.
     */
    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder();
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    public static class AgentBuilder {
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private IWebLayout mWebLayout;

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.mParent = parent;
            this.mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            this.mWebLayout = webLayout;
            return this;
        }

        public AgentWeb createAgentWeb() {
            mParent.addView(mWebLayout.getLayout(), mLayoutParams);
            return new AgentWeb(mWebLayout.getWebView());
        }
    }
}
