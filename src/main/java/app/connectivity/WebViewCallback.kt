/*
 * Dispatches WebView and screen callbacks chosen by actionId, and each one casts its single
 * untyped argument to the type its branch needs, so a wrong type fails with ClassCastException.
 * Some branches store or reuse views held in the shared AppSession, and some set system bar
 * colours. Four register a SessionObserver on the session lifecycle and return an EffectDisposer
 * holding it. The connectivity branch routes between the main, no-internet and licence screens,
 * and the last branch refreshes the page.
 */
package app.connectivity

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.compose.runtime.DisposableEffectScope
import app.layout.EffectDisposer
import app.main.MainScreens
import app.main.ScreenUtils
import app.main.SessionObserver
import app.purchase.PurchaseChecks
import app.startup.SessionStarter
import app.url.UrlRules
import app.web.WebNavigation
import com.evrodex.common_method_util.CommonMethodsUtil

class WebViewCallback(val actionId: Int, val dataObject: AppSession) : ((Any?) -> Any?) {
    override fun invoke(arg: Any?): Any? {
        return when (actionId) {
            // 0 — Store the new WebView
            0 -> {
                val webViewInstance = arg as WebView
                dataObject.webViewState.value = webViewInstance
                Unit
            }
            // 1 — Status bar style per theme
            1 -> {
                val configuration = arg as Configuration
                val config = dataObject.appConfig()
                // When the app is not full screen on API 30+, the bars go edge-to-edge through
                // setSystemBarsColor; when it is full screen or on an older API, the window
                // colours are set directly, navigation bar included. Example: a null config on API
                // 33 takes the first branch, and fullScreen true takes the second.
                if ((config == null || config.fullScreen != true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    CommonMethodsUtil.run {
                        // Inside run, this is CommonMethodsUtil, which supplies both colours, so
                        // the session is reached through this@WebViewCallback.
                        StatusBarUtil.setSystemBarsColor(this@WebViewCallback.dataObject.componentActivity, navigationBarColor, statusBarColor, false)
                    }
                } else {
                    CommonMethodsUtil.run {
                        StatusBarUtil.applyWindowBarColors(this@WebViewCallback.dataObject.activity, statusBarColor, navigationBarColor, true)
                    }
                }
                Unit
            }
            // 2 — Embed cached view
            2 -> {
                val contextInstance = arg as Context
                // cachedView must already be set or the !! throws. It is detached from any earlier
                // parent first, because a View that still has a parent cannot be added to another.
                val webViewerCont = dataObject.cachedView!!
                (webViewerCont.parent as? ViewGroup)?.removeView(webViewerCont)
                webViewerCont
            }
            // 3 — FrameLayout container
            3 -> {
                val contextInstance = arg as Context
                // The container is created once and reused on later calls; -1 and -2 are
                // MATCH_PARENT width and WRAP_CONTENT height.
                if (dataObject.frameContainer == null) {
                    dataObject.frameContainer = FrameLayout(contextInstance).apply {
                        id = View.generateViewId()
                        layoutParams = FrameLayout.LayoutParams(-1, -2)
                    }
                }
                // Detaching it before returning lets the caller add the same container to a new
                // parent.
                dataObject.frameContainer!!.apply { (parent as? ViewGroup)?.removeView(this) }
            }
            // 4 — RelativeLayout container
            4 -> {
                val contextInstance = arg as Context
                if (dataObject.relativeContainer == null) {
                    dataObject.relativeContainer = RelativeLayout(contextInstance).apply {
                        id = View.generateViewId()
                        layoutParams = RelativeLayout.LayoutParams(-1, -2)
                    }
                }
                dataObject.relativeContainer!!.apply { (parent as? ViewGroup)?.removeView(this) }
            }
            // 5 — Observer registration
            5 -> {
                val disposableEffectScope = arg as DisposableEffectScope
                val dataObject = dataObject
                // The observer is registered with componentActivity as owner, and the returned
                // EffectDisposer receives the same observer. Branches 6, 8 and 10 repeat this with
                // observer variants 1, 2 and 3 and disposer numbers 6, 8 and 12.
                val lifecycleObserver = SessionObserver(0, dataObject)
                dataObject.lifecycleRef?.lifecycle?.observe(dataObject.componentActivity, lifecycleObserver)
                EffectDisposer(4, dataObject, lifecycleObserver)
            }
            // 6 — Status bar
            6 -> {
                val disposableEffectScope = arg as DisposableEffectScope
                val dataObject = dataObject
                MainScreens.applySystemBarsColors(dataObject)
                val lifecycleObserver = SessionObserver(1, dataObject)
                dataObject.lifecycleRef?.lifecycle?.observe(dataObject.componentActivity, lifecycleObserver)
                EffectDisposer(6, dataObject, lifecycleObserver)
            }
            // 7 — Configuration change
            7 -> {
                val configuration = arg as Configuration
                // The layout is updated only before configReady becomes true; after that,
                // configuration changes are ignored here.
                if (!dataObject.configReady) {
                    dataObject.uiState.updateLayout(false)
                }
                Unit
            }
            // 8 — White system bars
            8 -> {
                val disposableEffectScope = arg as DisposableEffectScope
                val dataObject = dataObject
                ScreenUtils.setBarColors(dataObject, "#ffffff", "#ffffff")
                val lifecycleObserver = SessionObserver(2, dataObject)
                dataObject.lifecycleRef?.lifecycle?.observe(dataObject.componentActivity, lifecycleObserver)
                EffectDisposer(8, dataObject, lifecycleObserver)
            }
            // 9 — Media check
            9 -> {
                // The script runs only when progress is exactly 100 and trackMedia is on. It
                // attaches play and pause handlers to the video and audio elements so a global
                // mediaElement is set when media plays or pauses. It repeats the scan on each
                // document click so that elements added later are hooked too.
                val newProgress = arg as Int?
                if (newProgress != null && newProgress == 100 && dataObject.appConfig()?.trackMedia == true) {
                    dataObject.webView()?.evaluateJavascript("var mediaElement;mediaCheck();document.onclick = function(){    mediaCheck();};function mediaCheck(){    for(var i = 0; i < document.getElementsByTagName('video').length; i++){        var media = document.getElementsByTagName('video')[i];        media.onplay = function(){            mediaElement = media;        };        media.onpause = function(){            mediaElement = media;        };    }    for(var i = 0; i < document.getElementsByTagName('audio').length; i++){        var media = document.getElementsByTagName('audio')[i];        media.onplay = function(){            mediaElement = media;        };        media.onpause = function(){            mediaElement = media;        };    }}", null)
                }
                Unit
            }
            // 10 — Session start
            10 -> {
                val disposableEffectScope = arg as DisposableEffectScope
                val dataObject = dataObject
                SessionStarter.start(dataObject)
                val lifecycleObserver = SessionObserver(3, dataObject)
                dataObject.lifecycleRef?.lifecycle?.observe(dataObject.componentActivity, lifecycleObserver)
                EffectDisposer(12, dataObject, lifecycleObserver)
            }
            // 11 — Recover when back online
            11 -> {
                // Recovery is attempted only while online and only while recovered is still false.
                if (dataObject.livePreview.isOnline() && !dataObject.livePreview.recovered) {
                    dataObject.livePreview.recover()
                }
                Unit
            }
            // 12 — Route by connectivity
            12 -> {
                val currentUrl = arg as String?
                // The licence block screen stays until the licence check itself lifts it.
                if (dataObject.eventSink?.currentDestination?.route?.startsWith("licenseBlockedScreen") == true) {
                } else if (dataObject.livePreview.isOnline()) {
                    val webViewInstance = dataObject.webView()
                    // A URL is loaded only if it differs from what the WebView already shows and
                    // UrlRules allows it in the app; a null URL or the same URL skips loading.
                    if (currentUrl != null && currentUrl != webViewInstance?.url) {
                        val shouldOpenInApp = UrlRules.shouldOpenInApp(dataObject, currentUrl)
                        if (shouldOpenInApp) {
                            WebNavigation.loadUrl(dataObject, currentUrl)
                        }
                    }
                    // When a purchase is required the screen stays as it is; otherwise mainScreen
                    // opens even if the URL load above ran.
                    if (PurchaseChecks.requiresPurchase(dataObject)) {
                        // Reading the lateinit property throws if it is not initialised yet
                        dataObject.inAppPurchaseUtil
                    } else {
                        dataObject.eventSink?.navigate("mainScreen")
                    }
                } else {
                    // When offline, the app goes to noInternetScreen whatever the URL is.
                    dataObject.eventSink?.navigate("noInternetScreen")
                }
                Unit
            }
            // 13 — Reload
            else -> {
                val currentUrl = arg as String?
                if (!dataObject.uiState.pullState.active.value) {
                    // A non-blank current URL is loaded again through WebNavigation.loadUrl, and a
                    // blank or null one falls back to reload(). isRefreshing is set even when
                    // there is no WebView.
                    dataObject.uiState.isRefreshing.value = true
                    if (!dataObject.webView()?.url.isNullOrBlank()) {
                        val str = dataObject.webView()?.url!!
                        WebNavigation.loadUrl(dataObject, str)
                    } else {
                        dataObject.webView()?.reload()
                    }
                }
                Unit
            }
        }
    }
}
