package web

import android.webkit.WebView
import app.connectivity.AppSession
import app.url.UrlRules
import loader.UrlLoader

/** Decides where a URL opens, and connects to it. */
class WebHandler(private val session: AppSession) {
    /** True when the URL leaves the app (opened outside), false when the web view should load it. */
    fun shouldOverride(webView: WebView, url: String): Boolean {
        if (UrlRules.shouldOpenInApp(session, url)) return false
        session.externalHandler.launcher.open(url)
        return true
    }

    suspend fun connect(url: String) {
        session.currentUrl = url
        UrlLoader.load(session, url)
    }
}
