package app.startup

import app.connectivity.AppSession
import app.connectivity.StatusBarUtil
import app.livepreview.LivePreviewHandler
import app.livepreview.PREVIEW_ACTION
import com.evrodex.common_method_util.CommonMethodsUtil

/**
 * Starts the session when its main screen shows, and again on each resume: marks the config
 * ready, hides the system bars in full screen, sets up the widget and hands on the intent the
 * activity was given.
 */
object SessionStarter {
    fun start(session: AppSession) {
        session.configReady = true
        StatusBarUtil.runOnMainThread(session.activity, CommonMethodsUtil.fullScreenCheck)
        LivePreviewHandler.initWidget(session)
        handOn(session)
    }

    /** Hands the kept intent on, once, while the session's main screen (and web view) shows. */
    fun handOn(session: AppSession) {
        if (session.navController?.currentDestination?.route != "mainScreen") return
        val intent = session.pendingIntent ?: return
        session.pendingIntent = null
        if (intent.action == PREVIEW_ACTION && !CommonMethodsUtil.livePreviewActivityVisibleState) {
            session.navController?.navigate("livePreview")
        } else {
            LivePreviewHandler.handleIntent(session, intent)
        }
    }
}
