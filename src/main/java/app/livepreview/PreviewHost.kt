package app.livepreview

import android.content.Intent
import app.connectivity.AppSession

/**
 * The live-preview host that takes broadcast intents for its session. A kept intent is the
 * session's pending intent, handed on at its next start; one that comes before the session's page
 * exists is kept too.
 */
class PreviewHost(val session: AppSession) {
    var pendingIntent: Intent?
        get() = session.pendingIntent
        set(value) { session.pendingIntent = value }
    val pendingUrl: String? get() = session.pendingUrl

    fun parse(intent: Intent): Intent = intent

    fun dispatch(intent: Intent) {
        if (session.webView() == null) pendingIntent = intent else LivePreviewHandler.handleIntent(session, intent)
    }
}
