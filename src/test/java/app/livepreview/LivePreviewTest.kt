/*
 * Drives MainActivity through AppHost onto the main screen and feeds it intents: at launch,
 * through newIntent, through LivePreviewHandler.handleIntent directly, or as PREVIEW_ACTION
 * broadcasts. Each test then checks the URL the shadow web view last loaded, the activities
 * started outside the app, or the live-preview state held in CommonMethodsUtil. The preview's own
 * session is read from CommonMethodsUtil.tempMainScreenObject. The visibility flag is static and
 * outlives a test, so it is reset after each one.
 */
package app.livepreview

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.activity.compose.setContent
import app.connectivity.AppSession
import com.evrodex.AppHost
import com.evrodex.MainActivity
import com.evrodex.PageHost
import com.evrodex.common_method_util.CommonMethodsUtil
import com.evrodex.core_resources.app_config.AppConfigObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Intents, the live preview and its broadcasts. */
@RunWith(RobolectricTestRunner::class)
class LivePreviewTest {
    /**
     * The page the main screen shows with the bundled config, as the assertions below expect, and
     * the base of every expected URL.
     */
    private val home = "https://www.example.com/"

    private fun onMainScreen(intent: Intent = AppHost.launchIntent()) = AppHost.mainScreen(intent = intent)

    /**
     * Resets the static visibility flag so that a test which left the preview open does not pass
     * that state to the next test.
     */
    @After
    fun leavePreviewState() = CommonMethodsUtil.updateLivePreviewActivityVisibleState(false)

    private fun loaded(session: AppSession) = shadowOf(session.webView()).lastLoadedUrl

    @Test
    fun launchAndNewIntentsReachTheMainWebView() {
        val controller = onMainScreen(AppHost.launchIntent().putExtra("url", "${home}offer"))
        val session = controller.get().dataObject
        assertEquals("${home}offer", loaded(session))
        // A deep link written as "evrodex." followed by host and path is expected to load that
        // path on the home URL (here home plus "deep") and to become currentUrl. The notification
        // time extra is expected to be stored in app_prefs.
        controller.newIntent(Intent().putExtra("deepLink", "evrodex.www.example.com/deep").putExtra("notificationTime", "12:00"))
        assertEquals("${home}deep", loaded(session))
        assertEquals("${home}deep", session.currentUrl)
        assertEquals("12:00", AppHost.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("notificationTime", null))
    }

    @Test
    fun intentRules() {
        val activity = onMainScreen().get()
        val session = activity.dataObject
        fun handle(intent: Intent) = LivePreviewHandler.handleIntent(session, intent)
        // Reads the data URI of the next activity the app asked Android to start, or null; each
        // call takes that activity off Robolectric's queue.
        fun opened() = shadowOf(activity).nextStartedActivity?.data?.toString()

        // A wa.me link is expected to open outside the app and set openedExternally. The
        // other-host and tel: cases below go out the same way, and the main page stays on home.
        handle(Intent().putExtra("url", "https://wa.me/123"))
        assertEquals("https://wa.me/123", opened())
        assertTrue(session.openedExternally)
        handle(Intent().putExtra("url", "https://other.org/x"))
        assertEquals("https://other.org/x", opened())
        handle(Intent().putExtra("url", "tel:123"))
        assertEquals("tel:123", opened())
        assertEquals(home, loaded(session))

        // An openURL extra that is not a URL leaves the page as it was.
        handle(Intent().putExtra("openURL", "nothing"))
        assertEquals(home, loaded(session))
        handle(Intent().putExtra("openURL", "${home}open"))
        assertEquals("${home}open", loaded(session))
        handle(Intent().setData(Uri.parse("evrodex://www.example.com/data")))
        assertEquals("${home}data", loaded(session))
        // A sendbird_channel deep link is expected to open that channel in the session's chat
        // client rather than load a page.
        handle(Intent().putExtra("deepLink", "sendbird_channel://room1"))
        assertEquals(listOf("room1"), session.chatClient!!.openedChannels)

        // Swaps in the bundled config with AppsFlyer enabled. The replace only takes effect if the
        // asset holds exactly this text.
        session.config = AppConfigObject.parseAppConfigJson(AppConfigObject.loadJSONFromAsset("appConfig.json", activity)!!
            .replace("\"appsFlyer\": { \"settings\": { \"enabled\": false } }", "\"appsFlyer\": { \"settings\": { \"enabled\": true } }"))
        handle(Intent().setData(Uri.parse("https://go.onelink.me/abc")))
        // With AppsFlyer on, a OneLink data URI loads nothing in the web view, so the page stays
        // on the earlier data URL.
        assertEquals("${home}data", loaded(session))

        assertFalse(activity.isFinishing)
        // closeApp only has to be present; after it the activity is expected to be finishing.
        handle(Intent().putExtra("closeApp", 1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun previewOpensTakesBroadcastsAndCloses() {
        // Stores an OTA config that turns on handleIntentsDirectly and gives a widget id. The main
        // session is then expected to get a widget and the preview none.
        AppHost.storeOtaConfig(AppConfigObject.loadJSONFromAsset("appConfig.json", AppHost.context)!!
            .replace("\"handleIntentsDirectly\": false", "\"handleIntentsDirectly\": true").replace("\"widgetId\": \"\"", "\"widgetId\": \"w1\""))
        val controller = onMainScreen()
        val activity = controller.get()
        controller.newIntent(Intent(PREVIEW_ACTION))
        AppHost.idle(100)
        // A broadcast during the preview's splash waits for the preview's page.
        AppHost.context.sendBroadcast(Intent(PREVIEW_ACTION).putExtra("url", "${home}early"))
        // Runs the looper long enough to get past the preview's splash onto its page.
        AppHost.idle(3000)
        assertEquals("livePreview", AppHost.route(activity))
        assertTrue(CommonMethodsUtil.livePreviewActivityVisibleState)
        val preview = CommonMethodsUtil.tempMainScreenObject!!
        assertEquals("mainScreen", preview.navController?.currentDestination?.route)
        assertEquals("${home}early", loaded(preview))
        assertTrue(activity.dataObject.widget != null && preview.widget == null)

        AppHost.context.sendBroadcast(Intent(PREVIEW_ACTION).putExtra("url", "${home}preview"))
        AppHost.idle(100)
        assertEquals("${home}preview", loaded(preview))

        // Two back presses, each followed by a second of looper time, are expected to close the
        // preview and bring the activity back to mainScreen.
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed(); AppHost.idle(1000) }
        assertEquals("mainScreen", AppHost.route(activity))
        assertFalse(CommonMethodsUtil.livePreviewActivityVisibleState)
    }

    @Test
    fun keptBroadcastConnectsThePendingLoginUrlAndIsHandledAtTheNextStart() {
        // PageHost.CONFIG is stored as the OTA config before the launch.
        val controller = AppHost.mainScreen(PageHost.CONFIG)
        controller.newIntent(Intent(PREVIEW_ACTION))
        AppHost.idle(3000)
        val preview = CommonMethodsUtil.tempMainScreenObject!!
        // The preview's page goes to a login URL, which its login screen takes as the pending URL.
        val page = preview.webView()!!
        // Hands the page's client a main-frame request for the login URL, as the web view would on
        // a navigation.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, AppHost.request("https://accounts.example.com/"))
        AppHost.idle(1000)
        AppHost.context.sendBroadcast(Intent(PREVIEW_ACTION).putExtra("openURL", "${home}kept"))
        AppHost.idle(100)
        // While the login screen is up, the kept openURL is not loaded and the page stays on the
        // login URL.
        assertEquals("https://accounts.example.com/", loaded(preview))
        // Back on the preview's main screen: its next start.
        controller.get().onBackPressedDispatcher.onBackPressed()
        AppHost.idle(1000)
        assertEquals("${home}kept", loaded(preview))
        // Once the kept intent is handled, it is cleared so that a later start does not replay it.
        assertNull(preview.pendingIntent)
    }

    @Test
    fun appSchemeLinksAndThePreviewActionReachTheApp() {
        val packages = AppHost.context.packageManager
        // Resolves through the manifest's intent filters, as Android would for a sender outside
        // the app.
        fun resolved(intent: Intent) = packages.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo
        assertEquals(MainActivity::class.java.name, resolved(Intent(PREVIEW_ACTION)).name)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("evrodex://www.example.com/deals")).addCategory(Intent.CATEGORY_BROWSABLE)
        val found = resolved(link)
        assertEquals("${home}deals", loaded(onMainScreen(link.setClassName(found.packageName, found.name)).get().dataObject))
    }

    @Test
    fun previewIsAtLeast300Tall() {
        val activity = onMainScreen().get()
        fun height(json: String): Int {
            var height = 0
            // Builds a fresh session over a config that holds only the layout height, so showBlock
            // sees nothing else.
            val session = AppSession(activity, AppConfigObject.parseAppConfigJson(json))
            activity.setContent {
                // The vertical scroll leaves the block's height unbounded, so the measured size is
                // the block's own and not the screen's.
                Box(Modifier.verticalScroll(rememberScrollState()).onGloballyPositioned { height = it.size.height }) {
                    LivePreviewHandler.showBlock(session)
                }
            }
            AppHost.idle(100)
            // Converts pixels back to dp, so the assertions compare the config's own units.
            return (height / activity.resources.displayMetrics.density).toInt()
        }
        // A configured height of 120 is raised to the 300 minimum, while 420 is kept as it is.
        assertEquals(300, height("""{"layout": {"dimensions": {"height": 120}}}"""))
        assertEquals(420, height("""{"layout": {"dimensions": {"height": 420}}}"""))
    }
}
