/*
 * Configures the main layout's WebView and starts its first load. It finds wv_main in the inflated
 * view, stores it in currentWebView, registers the session's two JavaScript bridges, sets storage,
 * script, cookie and client options, and marks isWebViewLoaded. If the session holds a pending
 * message carrying a WebViewTransport, the new WebView is handed to it instead of loading
 * host.url.
 */
package app.main

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import app.connectivity.AppSession
import app.web.AppWebViewClient
import com.evrodex.R
import androidx.compose.runtime.MutableState

@SuppressLint("SetJavaScriptEnabled")
fun setupWebView(
    host: AppSession,
    mainViewState: MutableState<View?>,
    currentWebView: MutableState<WebView?>,
    context: Context,
    showErrorScreenState: MutableState<Boolean>,
    isWebViewLoaded: MutableState<Boolean>
) {
    // mainViewState, host.jsBridge and host.appJsInterface must all be non-null before this runs,
    // or the !! throws.
    val webView = mainViewState.value!!.findViewById<WebView>(R.id.wv_main)
    currentWebView.value = webView

    // adding web interfaces
    webView.addJavascriptInterface(
        host.jsBridge!!,
        "WebToNativeInterface"
    )

    // adding app js interface
    webView.addJavascriptInterface(
        host.appJsInterface!!,
        "AppInterfaceFunction"
    )

    webView.settings.domStorageEnabled = true // local storage
    webView.settings.javaScriptEnabled = true // js enabling

    webView.settings.javaScriptCanOpenWindowsAutomatically = true

    // disallow multiple windows for web view
    webView.settings.setSupportMultipleWindows(false)

    webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

    // user agent
    webView.settings.userAgentString =
        "Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.92 Mobile Safari/537.36"

    // force rendering link on same webview
    webView.webViewClient =
        AppWebViewClient(
            host,
            context,
            showErrorScreenState
        )

    webView.webChromeClient = AppChromeClient(host)
    // mix content
    webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

    // enable third part cookies in webview
    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

    isWebViewLoaded.value = true

    // The pending message is cleared only after its transport is sent; a message whose obj is not
    // a WebViewTransport stays in host.pendingMessage while the URL loads.
    var message = host.pendingMessage

    if (message != null) {
        val transport = message.obj as? WebView.WebViewTransport
        if (transport != null) {
            transport.webView = webView
            message.sendToTarget()
            host.pendingMessage = null
        } else {
            webView.loadUrl("${host.url}")
        }
    } else {
        val url = "${host.url}"
        webView.loadUrl(url)
    }

}
