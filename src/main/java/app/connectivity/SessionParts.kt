package app.connectivity

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evrodex.MainActivity

/** Runtime switches of the app: kiosk is on while the activity is in lock-task mode. */
class AppState(private val activity: Activity) {
    val kioskOn: Boolean get() = activity.getSystemService(ActivityManager::class.java).lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE
}

/** The pages of the main web view: what counts as internal, and loading into a given view. */
class PageCache(private val session: AppSession) {
    fun urls(): List<String> {
        val home = session.config?.homeUrl?.let { Uri.parse(it) }
        val homePattern = home?.let { "${it.scheme}://${it.host}/*" }
        return listOfNotNull(homePattern) + (session.config?.urlSettings?.internalUrls ?: emptyList())
    }

    fun load(webView: WebView, url: String) {
        WebViewCallback(0, session).invoke(webView)
        webView.loadUrl(url)
    }
}

/** Holds a web view opened by the page (a popup) while it is shown over the main one. */
class PopupContainer {
    var view by mutableStateOf<WebView?>(null)
    var visible by mutableStateOf(false)

    fun attach(webView: WebView, show: Boolean) {
        view = webView
        visible = show
    }
}

class PullState(val active: MutableState<Boolean> = mutableStateOf(false))

/** Loading and refresh indicators of the main screen. */
class UiState {
    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val pullState = PullState()
    val layoutReady: MutableState<Boolean> = mutableStateOf(true)
    /** Pulls made on the refresh layout; the main screen hands each to its refresh gate. */
    val refreshRequests = mutableIntStateOf(0)

    fun updateLayout(ready: Boolean) {
        layoutReady.value = ready
    }
}

/** The config-driven sheet; [controller] is its SheetController. */
class SheetStateHolder(val controller: Any?)

/** Whether the app is offline; [refresh] re-routes by the current connectivity. */
class ConnectionHolder(private val session: AppSession) {
    var flag = false

    fun refresh() {
        flag = true
        WebViewCallback(12, session).invoke(session.currentUrl)
    }
}

/** Live data handed to the page's observers. */
class DataHolder(val liveData: LiveData<Any?>? = MutableLiveData())

/** The activity's lifecycle events as live data. */
class LifecycleRef(activity: MainActivity) {
    private val events = MutableLiveData<Lifecycle.Event>()
    val lifecycle: LiveData<Lifecycle.Event>? = events

    init {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event -> events.value = event })
    }
}

/** Connectivity as the web view sees it (validated internet, as the monitor's Available), and recovery of the page once back online. */
class LivePreviewState(private val session: AppSession) {
    var recovered = false

    fun isOnline(): Boolean {
        val manager = session.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    fun recover() {
        recovered = true
        session.webView()?.reload()
    }
}

/** Opens URLs that leave the app in the system's handler for them. */
class ExternalHandler(activity: MainActivity) {
    val launcher = Launcher(activity)

    class Launcher(private val activity: MainActivity) {
        fun open(url: String) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
