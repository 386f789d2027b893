package app.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import app.connectivity.AppSession
import app.connectivity.WebViewCallback

/**
 * A screen's effects while it shows, by WebViewCallback kind: 5 observes the activity's lifecycle,
 * 6 the config's bar colours, 8 white bars, 10 the session start.
 */
@Composable
fun ScreenEffects(session: AppSession, vararg kinds: Int) {
    for (kind in kinds) DisposableEffect(kind) { WebViewCallback(kind, session).invoke(this) as DisposableEffectResult }
}
