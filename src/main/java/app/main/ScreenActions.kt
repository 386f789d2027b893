/*
 * Holds @JvmStatic helpers that Java content blocks call. Most are plain composables, but
 * indexedScreen, indexedOverlay and tabContent take the caller's Composer and changed flags and
 * pass them through compose, so their text goes into that caller's composition. Titles come from
 * the config's navigation or menu items by index.
 */
package app.main

import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.connectivity.AppSession
import app.connectivity.WebViewCallback
import com.evrodex.MainActivity
import screens.ScreenModel

/** Composables and actions the Java content blocks call. */
object ScreenActions {

    /** Runs a composable body with a composer handed in by Java code. */
    @Suppress("UNCHECKED_CAST")
    internal fun compose(composer: Composer, changed: Int, content: @Composable () -> Unit) =
        (content as (Composer, Int) -> Unit).invoke(composer, changed)

    @Composable
    @JvmStatic
    fun textToggle(text: String, checked: Boolean = false) {
        // For example, textToggle("Sound", true) shows "Sound: on", and the default false gives
        // "Sound: off".
        Text(text + if (checked) ": on" else ": off")
    }

    @Composable
    @JvmStatic
    fun coloredContent(colorHex: String) {
        Draw(ColorContent(colorHex, 1, 0.toByte()))
    }

    @JvmStatic
    fun indexedScreen(index: Int, changed: Int, session: AppSession, composer: Composer) = compose(composer, changed) {
        // getOrNull gives null for an index outside the list. With two items, index 2 shows an
        // empty text, as missing navigation or items do.
        Text(session.appConfig().navigation?.items?.getOrNull(index)?.title ?: "")
    }

    @JvmStatic
    fun indexedOverlay(index: Int, changed: Int, session: AppSession, composer: Composer) = compose(composer, changed) {
        // The same rule applies to the menu items.
        Text(session.appConfig().menu?.items?.getOrNull(index)?.title ?: "")
    }

    @Composable
    @JvmStatic
    fun configScreen(session: AppSession, model: ScreenModel, activity: MainActivity, onConfigError: (Any?) -> Any?) {
        Text(model.title)
    }

    @Composable
    @JvmStatic
    fun paddedLabel(text: String, visible: Boolean, colorHex: String, padding: Float) {
        // A colour that does not parse falls back to Color.Unspecified, so Text uses its default
        // colour. The padding applies on all four sides.
        if (visible) Text(text, Modifier.padding(padding.dp), MainScreens.parseColorOrNull(colorHex) ?: Color.Unspecified)
    }

    @JvmStatic
    fun tabContent(index: Int, changed: Int, session: AppSession, composer: Composer) = indexedScreen(index, changed, session, composer)

    @Composable
    @JvmStatic
    fun sessionContent(session: AppSession) {
        // This is keyed on the session, so it runs once per session while shown. openConfigSheet
        // also returns early once sheetState is set.
        LaunchedEffect(session) { openConfigSheet(session) }
        MainScreens.renderTopBar(session.activity, session)
        // The 64 dp bottom bar is drawn only when navigation has at least one item.
        if (!session.appConfig().navigation?.items.isNullOrEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                Draw(ParamAction(session, 4, Modifier.fillMaxWidth().height(64.dp), 0))
            }
        }
    }

    @JvmStatic
    fun refreshPage(session: AppSession, url: String?, onDone: (() -> Unit)?) {
        WebViewCallback(13, session).invoke(url)
        // onDone runs as soon as the callback returns.
        onDone?.invoke()
    }

    @JvmStatic
    fun injectScript(webView: WebView?, script: String) {
        // A null web view does nothing, and the null callback drops the script's result.
        webView?.evaluateJavascript(script, null)
    }

    @Composable
    @JvmStatic
    fun labeledItem(index: Int, label: String, enabled: Boolean = true) {
        Text(label, Modifier.padding(horizontal = 26.dp, vertical = 4.dp))
    }
}
