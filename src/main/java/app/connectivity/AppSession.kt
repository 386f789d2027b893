/*
 * Holds the state of one running app. It is built from the activity and a config that may be null,
 * and most helpers are created in its field initializers with the session passed in; in the shown
 * classes they only store that reference. Many members are aliases that read or write one backing
 * value, so setting either name changes both. The live preview builds a second session on the same
 * activity, so everything here is per session, not global.
 */
package app.connectivity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import app.config.AppConfig
import app.lifecycle.LifecycleHelper
import com.evrodex.MainActivity
import core.WidgetController
import kotlinx.coroutines.flow.MutableStateFlow
import standins.ChatClient
import standins.InAppPurchaseUtil
import standins.InAppUpdateManager
import standins.SupportChat
import standins.SupportPanel
import state.ViewState
import unnamed.ListenerHelper
import viewmodel.NavigationTracker

/**
 * Everything one running app holds: its activity, config, navigation, web view and feature state.
 * Where the code names one thing several ways, one member holds it and the others hand on.
 */
class AppSession(@JvmField val activity: MainActivity, var config: AppConfig?) {

    // Activity and context
    val mainActivity: MainActivity get() = activity
    val componentActivity: ComponentActivity get() = activity
    @JvmField val context: Context = activity
    @JvmField val source: Context = activity

    // Configuration
    fun config(): AppConfig = config!!
    /**
     * config() and appConfig() throw NullPointerException while config is null. url and
     * passcodeManager read it null-safely instead.
     */
    fun appConfig(): AppConfig = config()
    private val appState = AppState(activity)
    fun appState(): AppState = appState
    /**
     * The file name is fixed, so every session on this activity shares these preferences.
     */
    val prefs: SharedPreferences = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    // Navigation
    @JvmField var eventSink: NavHostController? = null
    /**
     * An alias of eventSink. AppNavHost sets it on each composition to the remembered controller.
     */
    var navController: NavHostController?
        get() = eventSink
        set(value) { eventSink = value }
    var livePreviewNavController: NavHostController? = null
    val loginNavigator: NavigationTracker? = NavigationTracker()

    // Web view
    val webViewState: MutableState<WebView?> = mutableStateOf(null)
    val stateHolder: MutableState<WebView?> get() = webViewState
    val webView: WebView? get() = webViewState.value
    fun webView(): WebView? = webView
    /** The web view the main screen shows, with the main screen brought back; a new one while the main screen has none. */
    fun createWebView(): WebView? {
        // Pops back to an existing mainScreen entry without removing that entry. With no such
        // entry, or no controller yet, nothing moves.
        eventSink?.popBackStack("mainScreen", false)
        // A newly built view is not stored in webViewState.
        return webView ?: WebView(activity)
    }
    fun reset() {}
    val pageCache = PageCache(this)
    val container: PopupContainer? = PopupContainer()
    var cachedView: View? = null
    var frameContainer: FrameLayout? = null
    var relativeContainer: RelativeLayout? = null
    @JvmField var overlayContainer: ViewGroup? = null
    @JvmField var overlayView: View? = null
    @JvmField var refreshLayout: WebRefreshLayout? = null
    @JvmField val viewState = ViewState()

    // URLs and the page's bridges
    val url: String get() = config?.homeUrl ?: ""
    var currentUrl: String? = null
    var pendingUrl: String? = null
    var pendingIntent: Intent? = null
    var pendingMessage: Message? = null
    @JvmField var pendingScript: String? = null
    var openedExternally = false
    var jsBridge: JsBridge? = JsBridge()
    var appJsInterface: AppJsInterface? = AppJsInterface(this)

    // Busy, refresh and layout state
    val uiState = UiState()
    val busyState = MutableStateFlow(false)
    var configReady = false
    var sheetState: SheetStateHolder? = null
    val connectionHolder = ConnectionHolder(this)
    val dataHolder: DataHolder? = DataHolder()
    val lifecycleRef: LifecycleRef? = LifecycleRef(activity)
    val livePreview = LivePreviewState(this)

    // Services
    val panel: SupportPanel? = SupportPanel()
    var widget: WidgetController? = null
    val externalHandler = ExternalHandler(activity)
    val chatClient: ChatClient? = ChatClient()
    val orufyConnectHandlerUtil: SupportChat? = SupportChat()
    val inAppUpdateManager = InAppUpdateManager()
    /**
     * Assigned in the init block below, which runs after every property initializer above.
     */
    lateinit var inAppPurchaseUtil: InAppPurchaseUtil
    @JvmField var notificationHandler: NotificationHandler? = null

    // Feature state set up from the config
    var sessionState = SessionState()
    /**
     * Hands out the one shared sessionState, so its id stays the same across calls until
     * sessionState is replaced. It is null while the config has no passcode settings.
     */
    val passcodeManager: SessionState? get() = if (config?.passcode?.settings != null) sessionState else null
    /**
     * These start null; nothing in this class sets them.
     */
    var cacheState: SessionState? = null
    var offlineState: SessionState? = null
    var drawerState: SessionState? = null
    var menuState: MenuState? = null
    var lifecycleHelper: LifecycleHelper? = null
    var sheetHelper: LifecycleHelper? = null
    var navHelper: LifecycleHelper? = null
    var primaryListener: ListenerHelper? = null

    init {
        inAppPurchaseUtil = InAppPurchaseUtil()
    }
}
