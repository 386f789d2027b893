package com.evrodex

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/** The host's part: the device state Android would have, and starting the app the way Android does. */
object AppHost {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** A validated internet connection on the default network, as on a connected device. */
    fun online(validated: Boolean = true) {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
    }

    /** Stores a config as the OTA data, the way a downloaded update is stored. */
    fun storeOtaConfig(json: String) {
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("ota_data", json).commit()
    }

    fun launchIntent(): Intent =
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)

    fun launch(intent: Intent = launchIntent()): ActivityController<MainActivity> {
        unblockCompose()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Launched on a connected device, then taken to the main screen: tests begin behind the licence check. */
    fun mainScreen(config: String? = null, intent: Intent = launchIntent(), before: (MainActivity) -> Unit = {}): ActivityController<MainActivity> {
        online()
        config?.let { storeOtaConfig(it) }
        return launch(intent).also { idle(100); before(it.get()); it.get().dataObject.navController!!.navigate("mainScreen"); idle(1000) }
    }

    /** A main-frame request for [url], as a web view hands it to its client. */
    fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Compose's main dispatcher outlives a test; a message of it that a test's end dropped would stop it for good. */
    private fun unblockCompose() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as CoroutineDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
            dispatcher.javaClass.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun route(activity: MainActivity): String? = activity.dataObject.navController?.currentDestination?.route

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    fun webView(activity: MainActivity): WebView? = views(activity.window.decorView).filterIsInstance<WebView>().firstOrNull()

    /** The root views of every window: the activity's and those of its dialogs and sheets. */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews

    /** The pixels of one window as drawn now. */
    fun pixels(window: View): IntArray {
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    }

    /** The semantics nodes of a window's Compose content, parents before children. */
    fun nodes(window: View): List<SemanticsNode> =
        views(window).filterIsInstance<RootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    fun texts(activity: MainActivity): List<String> =
        windows().flatMap { nodes(it) }.flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
}
