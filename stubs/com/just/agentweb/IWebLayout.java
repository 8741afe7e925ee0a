/*
 * Stand-in for AgentWeb's IWebLayout (com.just.agentweb), which no registry reachable here
 * serves: a layout that hands AgentWeb the view to show and the WebView inside it.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {

    ViewGroup getLayout();

    WebView getWebView();
}
