package app.main

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.connectivity.AppSession
import app.connectivity.BranchedInvoker
import app.connectivity.WebChromeHandler
import app.connectivity.WebViewCallback
import com.evrodex.common_method_util.CommonMethodsUtil

/**
 * The main page's features: pull-to-refresh by config and URL, the pending script, the questions
 * observer and a popup the page opened.
 */
@Composable
fun WebPageEffects(session: AppSession) {
    val loading = session.uiState.isLoading.value
    val jsLoaded = remember { mutableStateOf(false) }
    // Each page start, finish or new page checks the page's URL again; a loaded page gets the pending script.
    LaunchedEffect(loading, session.currentUrl) {
        NavigationEnabledUpdater(session, null).invoke(this, null)
        UrlAllowedUpdater(session, null).invoke(this, null)
        if (!loading) ScriptRunner(session, session.webViewState, jsLoaded, null).invoke(this, null)
    }

    val urlAllowed = session.viewState.isUrlAllowed.collectAsState().value
    val refreshEnabled = remember { mutableStateOf(false) }
    val hideRefreshSymbol = remember { mutableStateOf(true) }
    LaunchedEffect(urlAllowed) {
        refreshEnabled.value = CommonMethodsUtil.pullToRefreshEnabled && urlAllowed
        hideRefreshSymbol.value = !refreshEnabled.value
        SwipeRefreshUpdater(session, refreshEnabled, null).invoke(this, null)
    }
    val pulls = session.uiState.refreshRequests.intValue
    // Pulls made before this screen showed were handled then: coming back refreshes nothing.
    val seen = remember { pulls }
    LaunchedEffect(pulls) {
        if (pulls > seen) RefreshGate(session, hideRefreshSymbol, null).invoke(this, null)
    }
    // The layout's spinner follows the refresh state, also after a pull the gate let pass.
    val refreshing = session.uiState.isRefreshing.value
    LaunchedEffect(refreshing, pulls) { session.refreshLayout?.isRefreshing = session.uiState.isRefreshing.value }

    val question = remember { mutableIntStateOf(0) }
    val questionShown = remember { mutableStateOf(false) }
    DisposableEffect(session) { BranchedInvoker(session, question, questionShown, 4).invoke(this) as DisposableEffectResult }
    if (questionShown.value) Text(session.appConfig().questions?.items?.get(question.intValue)?.title ?: "")

    val container = session.container
    val popup = container?.view
    if (popup != null && container.visible) key(popup) {
        AndroidView({ context ->
            (WebViewCallback(3, session).invoke(context) as FrameLayout).apply {
                removeAllViews()
                (popup.parent as? ViewGroup)?.removeView(popup)
                addView(popup)
            }
        }, Modifier.fillMaxSize())
    }
}

/** The login page a popup asked for; windows it opens go to a [WebChromeHandler]. */
@Composable
fun LoginWebPage(session: AppSession) {
    AndroidView({ context ->
        (WebViewCallback(4, session).invoke(context) as RelativeLayout).apply {
            removeAllViews()
            addView(WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.setSupportMultipleWindows(true)
                webChromeClient = WebChromeHandler(session)
                session.pendingUrl?.let { loadUrl(it) }
            }, -1, -1)
        }
    }, Modifier.fillMaxSize())
}
