/*
 * Checks how URLs opened from the login flow are routed. loginView finds the login screen's web
 * view by its WebChromeHandler. open asks that chrome client to create a popup through a
 * WebViewTransport, then reports the popup's first URL either as a navigation request or as a page
 * start. After signing in from the main web view, the test opens three popups. A login URL stays
 * on the login screen. An internal URL loads in the main web view and its popup is destroyed. Any
 * other URL is shown in the session's frameContainer until the popup closes.
 */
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
    /**
     * first throws when no such view is in the decor view tree, so the login screen must be
     * showing.
     */
    private fun loginView(activity: MainActivity) =
        AppHost.views(activity.window.decorView).filterIsInstance<WebView>().first { shadowOf(it).webChromeClient is WebChromeHandler }

    /** The page opens a window; Android reports the popup's first URL as a navigation request or a page start. */
    private fun open(opener: WebView, url: String, asRequest: Boolean): WebView {
        val transport = opener.WebViewTransport()
        // isDialog is false and isUserGesture is true; the popup is read back from the transport
        // once the client has filled it.
        shadowOf(opener).webChromeClient.onCreateWindow(opener, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport))
        val popup = transport.webView
        val client = shadowOf(popup).webViewClient
        if (asRequest) client.shouldOverrideUrlLoading(popup, AppHost.request(url)) else client.onPageStarted(popup, url, null)
        AppHost.idle(1000)
        return popup
    }

    @Test
    fun loginUrlsOfTheMainPageAndPopupsOfTheLoginPage() {
        val activity = PageHost.mainScreen()
        val session = activity.dataObject
        val main = AppHost.webView(activity)!!
        /** The main page navigates to a login URL: the login screen shows it. */
        fun signIn(): WebView {
            assertTrue(shadowOf(main).webViewClient.shouldOverrideUrlLoading(main, AppHost.request("https://accounts.example.com/")))
            AppHost.idle(1000)
            assertEquals("externalUrlsForLogin", AppHost.route(activity))
            return loginView(activity).also { assertEquals("https://accounts.example.com/", shadowOf(it).lastLoadedUrl) }
        }
        val login = signIn()

        // The host differs from the rule only in case, and it still counts as a login URL.
        open(login, "https://ACCOUNTS.example.com/signin", true)
        assertEquals("externalUrlsForLogin", AppHost.route(activity))
        assertEquals("https://ACCOUNTS.example.com/signin", shadowOf(loginView(activity)).lastLoadedUrl)

        // Internal: the main screen shows it in the main web view.
        val internal = open(login, "https://www.example.com/account", false)
        assertEquals("mainScreen", AppHost.route(activity))
        assertEquals("https://www.example.com/account", shadowOf(main).lastLoadedUrl)
        assertTrue(shadowOf(internal).wasDestroyCalled())

        // Elsewhere: the main screen shows it over the page.
        val other = open(signIn(), "https://pay.other.org/", true)
        assertEquals("mainScreen", AppHost.route(activity))
        assertSame(session.frameContainer, other.parent)
        assertTrue(other.isAttachedToWindow)
        shadowOf(other).webChromeClient.onCloseWindow(other)
        AppHost.idle(100)
        assertFalse(other.isAttachedToWindow)
    }
}
