package com.evrodex

import android.webkit.WebView
import org.robolectric.Shadows.shadowOf

/** The main screen of an app with login rules, pull-to-refresh and media tracking, and page loads as Android reports them. */
object PageHost {
    const val CONFIG = """{"version": 1, "homeUrl": "https://www.example.com/", "envs": {"host": "example.com"},
        "urlSettings": {"internalUrls": ["https://www.{host}/*"]}, "loginRules": {"entries": [{"url": "https://accounts.{host}/*"}]},
        "pullToRefresh": true, "trackMedia": true, "splash": {"splashType": "DEFAULT"}, "environment": {"environment": "PRODUCTION"}}"""

    fun mainScreen(): MainActivity = AppHost.mainScreen(CONFIG).get()

    fun pageLoad(webView: WebView, url: String) {
        webView.loadUrl(url)
        val client = shadowOf(webView).webViewClient
        // No frame runs while the page loads: the loading indicator's endless animation would keep the looper busy.
        client.onPageStarted(webView, url, null)
        client.onPageFinished(webView, url)
        AppHost.idle(100)
    }
}
