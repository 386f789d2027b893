/*
 * Routes each navigation of the main web view and mirrors page loading into the session's UI
 * state. A URL goes first through the login check, then the in-app check, and otherwise out to the
 * external launcher. Page start clears the caller's error-screen flag that a main-frame error
 * sets.
 */
package app.web

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.connectivity.AppSession
import app.url.UrlRules

/**
 * The main web view's client: login URLs open the login screen, internal links stay in the app,
 * others open outside; load errors show the error screen.
 */
class AppWebViewClient(
    private val session: AppSession,
    private val context: Context,
    private val showErrorScreen: MutableState<Boolean>,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Login URLs are stored in pendingUrl before the login route is opened, and returning true
        // stops the web view from loading them.
        if (urlmatch.UrlRules.isLogin(session, url)) {
            session.pendingUrl = url
            session.eventSink?.navigate("externalUrlsForLogin")
            return true
        }
        if (UrlRules.shouldOpenInApp(session, url)) return false
        session.openedExternally = true
        // A upi: link also flags the activity, so its next resume runs the payment-return check.
        if (url.startsWith("upi:")) session.activity.upiPending = true
        session.externalHandler.launcher.open(url)
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        session.uiState.isLoading.value = true
        showErrorScreen.value = false
    }

    override fun onPageFinished(view: WebView, url: String?) {
        session.currentUrl = url
        session.uiState.isLoading.value = false
        session.uiState.isRefreshing.value = false
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) showErrorScreen.value = true
    }
}
