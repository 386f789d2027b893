/*
 * Handles a page's request for a new window by creating a popup WebView that shares this chrome
 * client and a JsBridge, so nested windows take the same path. The popup's first navigation
 * request or page start goes to a BranchedInvoker route, together with a callback that replaces
 * the popup's client with a plain WebViewClient.
 */
package app.connectivity

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import model.NavRequest
import model.PageEvent

class WebChromeHandler(val dataObject: AppSession) : WebChromeClient() {
    var pendingUrl: String? = null
    var pendingList: List<String>? = null
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val pendingMessages = ArrayList<android.os.Message>()
    val pendingCallbacks = ArrayList<Runnable>()
    val bridge = JsBridge()

    /** A window the page opens gets a popup web view; its first URL decides where it shows. */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val popup = WebView(view.context)
        popup.settings.javaScriptEnabled = true
        popup.settings.setSupportMultipleWindows(true)
        popup.addJavascriptInterface(bridge, "WebToNativeInterface")
        popup.webChromeClient = this
        popup.webViewClient = FirstUrlClient(popup)
        (resultMsg.obj as WebView.WebViewTransport).webView = popup
        // The popup reaches the opener through the WebViewTransport in resultMsg, and returning
        // true tells WebView that a window was created.
        resultMsg.sendToTarget()
        return true
    }

    override fun onCloseWindow(window: WebView) {
        dataObject.container?.attach(window, false)
    }

    /** Routes the popup's first navigation request or page start (BranchedInvoker 6, 5 → 0), then lets it load freely. */
    private inner class FirstUrlClient(popup: WebView) : WebViewClient() {
        private val route = BranchedInvoker(dataObject, dataObject.loginNavigator, popup, 0)
        /**
         * Once run, this swaps in a plain WebViewClient, and after that these overrides no longer
         * see the popup's URLs.
         */
        private val done = { popup.webViewClient = WebViewClient() }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            BranchedInvoker(NavRequest(request.url.toString()), done, route, 6).invoke(null)
            // Returning false lets the popup load the URL itself.
            return false
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            // about:blank is skipped; the lambda adapts the one-argument route to the two-argument
            // form.
            if (url != "about:blank") BranchedInvoker(PageEvent(url), done, { first: Any?, _: Any? -> route(first) }, 5).invoke(null)
        }
    }
}
