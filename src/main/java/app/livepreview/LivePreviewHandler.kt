package app.livepreview

import K0.M_2
import P.g1_2
import P.s_2
import P.t_2
import S.G_2
import S.Y_2
import S.k
import S.q_2
import T0.v_2
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.i0_2
import com.evrodex.common_method_util.CommonMethodsUtil
import app.connectivity.AppSession
import core.BlockUpdater
import core.WidgetController
import java.util.Arrays
import links.DeepLinkUtils
import loader.UrlLoader
import n3.B_2
import n3.w_2
import notifications.NotificationTimeTracker
import tasks.SessionRunnable
import ui.PreviewContent
import util.UrlChecks
import web.WebHandler

object LivePreviewHandler {

    fun showBlock(dataObject: AppSession, composer: G_2, i: Int) {
        composer.c0(434109381)
        val dirty = (if (composer.h(dataObject)) 4 else 2) or i
        if (composer.S(dirty and 1, (dirty and 3) != 2)) {
            // Navigation controller kept across recreation through a saver bound to the context
            val navigators = arrayOf<B_2>()
            val context = composer.j(M_2.b) as Context
            val inputs = Arrays.copyOf(navigators, 0)
            val save = v_2(26, 0.toByte())
            val restore = i0_2(14, context)
            val saver = R1.c_2(28, save, restore)
            val contextChanged = composer.h(context)
            var factory = composer.P()
            val empty = k.a
            if (contextChanged || factory === empty) {
                factory = l4.n_2(4, context)
                composer.l0(factory)
            }
            val navController = g0.k.e(inputs, saver, factory as () -> Any?, composer, 0, 4) as w_2
            var blockState = composer.P()
            if (blockState === empty) {
                val startBlock = dataObject.config().startBlock
                blockState = q_2.u(startBlock?.type)
                composer.l0(blockState)
            }
            val remember = blockState as Y_2<Any?>
            val dimensions = dataObject.config().layout?.dimensions
            val minHeight = if ((dimensions?.height ?: 0) < 300) 300 else (dimensions?.height ?: 0)
            dataObject.navController = navController

            if (CommonMethodsUtil.getLivePreviewActivityVisibleState()) {
                dataObject.livePreviewNavController = navController
            }

            g1_2.a(
                null, null, (composer.j(t_2.a) as s_2).n, 0L, 0.0f, 0.0f,
                c0.j.d(1756323616, PreviewContent(navController, dataObject, minHeight, remember), composer),
                composer, 12582912, 123
            )
        } else {
            composer.V()
        }

        val scope = composer.t()
        scope?.d = BlockUpdater(dataObject, i, 16)
    }

    fun handleIntent(dataObject: AppSession, intent: Intent) {
        val externalHandler = dataObject.externalHandler
        val activity = dataObject.activity

        Log.e("LIVE_PREVIEW_LOG_Intent", "${intent.data} , extras - \n ${intent.extras}")
        if (intent.hasExtra("url")) {
            val url = intent.extras!!.getString("url") ?: return
            when {
                url.startsWith("https") || url.startsWith("http") -> {
                    if (url.contains("wa.me") || url.contains("whatsapp")) {
                        dataObject.openedExternally = true
                        externalHandler.launcher.open(url)
                    } else if (!WebHandler(dataObject).shouldOverride(dataObject.webView()!!, url)) {
                        dataObject.currentUrl = url
                        UrlLoader.load(dataObject, url)
                    }
                }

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
            var url = intent.extras!!.getString("openURL").toString()
            if (UrlChecks.isAllowed(dataObject, url)) {
                if (!url.startsWith("https://widget.chat.example")) {
                    UrlLoader.load(dataObject, url)
                    dataObject.currentUrl = url
                }
            } else {
                UrlLoader.load(dataObject, dataObject.config().homeUrl!!)
            }
        }

        if (intent.hasExtra("deepLink")) {
            var deepLink = intent.extras!!.getString("deepLink").toString()
            val channelPrefix = "sendbird_channel://"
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
            NotificationTimeTracker(dataObject.context).record(intent.extras!!.getString("notificationTime")!!)
        }
    }

    fun initWidget(dataObject: AppSession) {
        if (dataObject.config().widgetId != null && dataObject.config().widgetId != "" && !CommonMethodsUtil.getLivePreviewActivityVisibleState()) {
            // Settings and id are read but not passed to the controller
            dataObject.config()?.widgetSettings
            dataObject.config().widgetId!!
            dataObject.widget = WidgetController()
        }
    }
}
