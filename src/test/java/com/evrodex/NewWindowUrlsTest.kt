package com.evrodex

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebView
import app.connectivity.WebChromeHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewWindowUrlsTest {
    private fun loginView(activity: MainActivity) =
        AppHost.views(activity.window.decorView).filterIsInstance<WebView>().first { shadowOf(it).webChromeClient is WebChromeHandler }

    /** The page opens a window; Android reports the popup's first URL as a navigation request or a page start. */
    private fun open(opener: WebView, url: String, asRequest: Boolean): WebView {
        val transport = opener.WebViewTransport()
        shadowOf(opener).webChromeClient.onCreateWindow(opener, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport))
        val popup = transport.webView
        val client = shadowOf(popup).webViewClient
        if (asRequest) client.shouldOverrideUrlLoading(popup, AppHost.request(url)) else client.onPageStarted(popup, url, null)
        AppHost.idle(1000)
        return popup
    }

    @Test
    fun popupsFirstUrlGoesToLoginMainViewOrContainer() {
        val activity = PageHost.mainScreen()
        val session = activity.dataObject
        val main = AppHost.webView(activity)!!
        session.navController!!.navigate("externalUrlsForLogin")
        AppHost.idle(1000)
        val login = loginView(activity)

        open(login, "https://ACCOUNTS.example.com/signin", true)
        assertEquals("externalUrlsForLogin", AppHost.route(activity))
        assertEquals("https://ACCOUNTS.example.com/signin", shadowOf(loginView(activity)).lastLoadedUrl)

        val internal = open(login, "https://www.example.com/account", false)
        assertEquals("https://www.example.com/account", shadowOf(main).lastLoadedUrl)
        assertTrue(shadowOf(internal).wasDestroyCalled())

        val other = open(login, "https://pay.other.org/", true)
        session.navController!!.navigate("mainScreen")
        AppHost.idle(1000)
        assertSame(session.frameContainer, other.parent)
        assertTrue(other.isAttachedToWindow)
        shadowOf(other).webChromeClient.onCloseWindow(other)
        AppHost.idle(100)
        assertFalse(other.isAttachedToWindow)
    }
}
