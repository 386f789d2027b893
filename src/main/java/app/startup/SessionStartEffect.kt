package app.startup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import app.connectivity.AppSession
import app.connectivity.WebViewCallback

/** The main screen's session start (WebViewCallback 10): starts it now and on each resume. */
@Composable
fun SessionStartEffect(session: AppSession) {
    DisposableEffect(session) { WebViewCallback(10, session).invoke(this) as DisposableEffectResult }
}
