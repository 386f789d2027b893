package app.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import app.connectivity.AppSession
import app.connectivity.WebViewCallback
import app.utils.UrlUtils
import kotlinx.coroutines.CoroutineScope

/**
 * The licence check once the NavHost's controller exists (the activity's first resume comes before
 * it; LicenseCheckJob checks again on each later resume).
 */
@Composable
fun LicenseCheck(session: AppSession) {
    LaunchedEffect(Unit) {
        if (UrlUtils.checkLicense(session.context)) (LicenseBlockedEvent(session, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}

/** The notification permission and handler, asked for by the main screen. */
@Composable
fun NotificationCheck(session: AppSession) {
    LaunchedEffect(Unit, block = NotificationPermissionCheck(session, null) as suspend CoroutineScope.() -> Unit)
}

/** Leaving the no-internet screen: the page is recovered once the app is back online, once per outage. */
@Composable
fun RecoverOnReturn(session: AppSession) {
    DisposableEffect(Unit) {
        session.livePreview.recovered = false
        onDispose { WebViewCallback(11, session).invoke(null) }
    }
}
