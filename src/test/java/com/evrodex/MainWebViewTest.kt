/*
 * Checks how the main screen gives content to its web view. The first test launches the main
 * screen and inspects the view through its shadow: the loaded URL, that the session's dataObject
 * returns the same view, both JavaScript interfaces by name, the enabled settings, the user-agent
 * prefix and the client classes. The second test puts a new-window Message into the session's
 * pendingMessage before the screen is built. The screen then delivers its web view through the
 * WebViewTransport and loads no URL.
 */
package com.evrodex

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebView
import app.connectivity.AppJsInterface
import app.connectivity.JsBridge
import app.main.AppChromeClient
import app.web.AppWebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen shows the session's site in a set-up web view, or hands it to a waiting new window. */
@RunWith(RobolectricTestRunner::class)
class MainWebViewTest {
    @Test
    fun mainScreenLoadsTheSessionUrl() {
        val activity = AppHost.mainScreen().get()
        val webView = AppHost.webView(activity)!!
        val shadow = shadowOf(webView)
        assertEquals("https://www.example.com/", shadow.lastLoadedUrl)
        assertSame(webView, activity.dataObject.webView())
        assertTrue(shadow.getJavascriptInterface("WebToNativeInterface") is JsBridge)
        assertTrue(shadow.getJavascriptInterface("AppInterfaceFunction") is AppJsInterface)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        assertTrue(webView.settings.userAgentString.startsWith("Mozilla/5.0 (Linux; Android 12)"))
        assertTrue(shadow.webViewClient is AppWebViewClient && shadow.webChromeClient is AppChromeClient)
    }

    @Test
    fun waitingNewWindowGetsTheWebViewInsteadOfTheUrl() {
        var delivered: WebView? = null
        // The callback records the view that the transport carries and returns true to mark the
        // message handled.
        val handler = Handler(Looper.getMainLooper()) { delivered = (it.obj as WebView.WebViewTransport).webView; true }
        val activity = AppHost.mainScreen { it.dataObject.pendingMessage = Message.obtain(handler, 0, WebView(it).WebViewTransport()) }.get()
        AppHost.idle(100)
        assertSame(AppHost.webView(activity), delivered)
        assertNull(shadowOf(AppHost.webView(activity)).lastLoadedUrl)
        assertNull(activity.dataObject.pendingMessage)
    }
}
