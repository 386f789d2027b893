package app.livepreview

import android.content.Intent
import app.connectivity.AppSession

/** The live-preview host that takes broadcast intents for its session. */
class PreviewHost(val session: AppSession) {
    var pendingIntent: Intent? = null
    val pendingUrl: String? get() = session.pendingUrl

    fun parse(intent: Intent): Intent = intent

    fun dispatch(intent: Intent) = LivePreviewHandler.handleIntent(session, intent)
}
