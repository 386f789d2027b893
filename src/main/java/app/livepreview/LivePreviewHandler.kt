/*
 * Provides the live-preview entry points that all act on one shared AppSession: a composable that
 * builds the preview surface, an intent router and widget setup. showBlock stores its navigation
 * controller on the session, and also as the live-preview controller while the live-preview
 * activity is flagged visible. handleIntent checks extras in a fixed order (url, closeApp,
 * openURL, deepLink or else the data URI, then notificationTime). Allowed links are loaded and
 * usually stored as the session's current URL, and disallowed openURL, deepLink or data links fall
 * back to the home URL. initWidget attaches a WidgetController only when a widget id is configured
 * and the preview activity is not visible.
 */
package app.livepreview

import android.content.Intent
import android.util.Log
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController
import com.evrodex.common_method_util.CommonMethodsUtil
import app.connectivity.AppSession
import core.WidgetController
import links.DeepLinkUtils
import loader.UrlLoader
import notifications.NotificationTimeTracker
import tasks.SessionRunnable
import ui.PreviewContent
import util.UrlChecks
import web.WebHandler

object LivePreviewHandler {

    @Composable
    fun showBlock(dataObject: AppSession) {
        // Navigation controller kept across recreation through a saver bound to the context
        val navController = rememberNavController()
        // The start block type is read once; remember keeps this state across recompositions, so
        // later config changes do not reset it.
        val blockState = remember { mutableStateOf<Any?>(dataObject.config().startBlock?.type) }
        val dimensions = dataObject.config().layout?.dimensions
        // Height is floored at 300, so 200 or a missing height gives 300, while 480 stays 480.
        val minHeight = if ((dimensions?.height ?: 0) < 300) 300 else (dimensions?.height ?: 0)
        dataObject.navController = navController

        if (CommonMethodsUtil.livePreviewActivityVisibleState) {
            dataObject.livePreviewNavController = navController
        }

        Surface(color = MaterialTheme.colorScheme.background) {
            PreviewContent(navController, dataObject, minHeight, blockState)
        }
    }

    fun handleIntent(dataObject: AppSession, intent: Intent) {
        val externalHandler = dataObject.externalHandler
        val activity = dataObject.activity

        Log.e("LIVE_PREVIEW_LOG_Intent", "${intent.data} , extras - \n ${intent.extras}")
        if (intent.hasExtra("url")) {
            // A null url string returns from the whole handler, so closeApp, openURL, deepLink and
            // notificationTime are not processed.
            val url = intent.extras!!.getString("url") ?: return
            when {
                // The "http" check already covers "https" links; WhatsApp links go to the external
                // launcher even over plain http.
                url.startsWith("https") || url.startsWith("http") -> {
                    if (url.contains("wa.me") || url.contains("whatsapp")) {
                        dataObject.openedExternally = true
                        externalHandler.launcher.open(url)
                    } else if (!WebHandler(dataObject).shouldOverride(dataObject.webView()!!, url)) {
                        dataObject.currentUrl = url
                        UrlLoader.load(dataObject, url)
                    }
                }

                // Only non-http URLs reach this branch; if they are not allowed, nothing is done
                // with them.
                UrlChecks.isAllowed(dataObject, url) -> {
                    dataObject.openedExternally = true
                    externalHandler.launcher.open(url)
                }
            }
        }

        if (intent.hasExtra("closeApp") && intent.extras!!.getInt("closeApp") == 1) {
            activity.finishAndRemoveTask()
        }

        if (intent.hasExtra("openURL")) {
            // A missing value becomes the text "null" through toString and is then checked like
            // any other URL.
            var url = intent.extras!!.getString("openURL").toString()
            if (UrlChecks.isAllowed(dataObject, url)) {
                // Allowed URLs under the chat widget prefix are neither loaded nor stored as
                // current.
                if (!url.startsWith("https://widget.chat.example")) {
                    UrlLoader.load(dataObject, url)
                    dataObject.currentUrl = url
                }
            } else {
                // The fallback requires a configured home URL; a null one throws.
                UrlLoader.load(dataObject, dataObject.config().homeUrl!!)
            }
        }

        if (intent.hasExtra("deepLink")) {
            var deepLink = intent.extras!!.getString("deepLink").toString()
            val channelPrefix = "sendbird_channel://"
            // A channel deep link returns early, so notificationTime is not recorded; the channel
            // is opened on the UI thread only when its URL is non-empty and a chat client exists.
            if (deepLink.startsWith(channelPrefix)) {
                val channelUrl = deepLink.removePrefix(channelPrefix)
                if (channelUrl.isNotEmpty() && dataObject.chatClient != null) {
                    activity.runOnUiThread(SessionRunnable(19, dataObject, channelUrl))
                }
                return
            }
            if (deepLink.startsWith("${dataObject.config().appScheme}.")) {
                deepLink = DeepLinkUtils.toWebUrl("${dataObject.config().appScheme}.", deepLink)
            }
            if (UrlChecks.isAllowed(dataObject, deepLink)) {
                UrlLoader.load(dataObject, deepLink)
                dataObject.currentUrl = deepLink
            } else {
                UrlLoader.load(dataObject, dataObject.config().homeUrl!!)
            }
        } else if (intent.data != null) {
            var url = intent.data.toString()
            val isAppsFlyerEnabled = dataObject.config().appsFlyer?.settings?.enabled == true
            // AppsFlyer links are left untouched here, so nothing is loaded for them.
            if (isAppsFlyerEnabled && (url.contains(".onelink.me") || url.contains("app.appsflyer.com"))) {
                Log.d("HandleIntent", "AppsFlyer URL detected — letting SDK resolve deep link: $url")
            } else {
                url = when {
                    url.startsWith("${dataObject.config().appScheme}.") -> DeepLinkUtils.toWebUrl("${dataObject.config().appScheme}.", url)
                    url.startsWith("${dataObject.config().appScheme}:") -> DeepLinkUtils.toWebUrl("${dataObject.config().appScheme}://", url)
                    else -> url
                }
                if (UrlChecks.isAllowed(dataObject, url)) {
                    UrlLoader.load(dataObject, url)
                    dataObject.currentUrl = url
                } else {
                    UrlLoader.load(dataObject, dataObject.config().homeUrl!!)
                }
            }
        }

        if (intent.hasExtra("notificationTime")) {
            // The notificationTime extra must hold a string; a missing value throws.
            NotificationTimeTracker(dataObject.context).record(intent.extras!!.getString("notificationTime")!!)
        }
    }

    fun initWidget(dataObject: AppSession) {
        if (dataObject.config().widgetId != null && dataObject.config().widgetId != "" && !CommonMethodsUtil.livePreviewActivityVisibleState) {
            // Settings and id are read but not passed to the controller
            dataObject.config()?.widgetSettings
            dataObject.config().widgetId!!
            // A new controller replaces any widget already on the session each time this runs.
            dataObject.widget = WidgetController()
        }
    }
}
