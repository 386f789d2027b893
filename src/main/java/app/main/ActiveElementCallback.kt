package app.main

import android.webkit.ValueCallback
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import app.connectivity.AppSession

/**
 * Receives where the focused element ends (CSS px, -1 without one) and scrolls so that it stays
 * visible above an overlay of the given height (dp).
 */
class ActiveElementCallback(
    private val session: AppSession,
    private val heightState: MutableState<*>,
    private val scrollState: ScrollState,
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        val bottom = value?.toFloatOrNull() ?: return
        if (bottom < 0) return
        val webView = session.webView() ?: return
        val density = webView.resources.displayMetrics.density
        val visibleBottom = webView.height / density - (heightState.value as Number).toFloat()
        // The page's own coordinates don't move with the scroll: the target is absolute.
        val target = ((bottom - visibleBottom) * density).coerceAtLeast(0f)
        scrollState.dispatchRawDelta(target - scrollState.value)
    }
}
