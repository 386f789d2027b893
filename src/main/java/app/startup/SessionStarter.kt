package app.startup

import app.connectivity.AppSession
import app.connectivity.StatusBarUtil
import com.evrodex.common_method_util.CommonMethodsUtil

/** Marks the session's config as ready once the main screen has started it, and hides the system bars in full screen. */
object SessionStarter {
    fun start(session: AppSession) {
        session.configReady = true
        StatusBarUtil.runOnMainThread(session.activity, CommonMethodsUtil.fullScreenCheck)
    }
}
