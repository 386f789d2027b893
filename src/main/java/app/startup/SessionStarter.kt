package app.startup

import app.connectivity.AppSession

/** Marks the session's config as ready once the main screen has started it. */
object SessionStarter {
    fun start(session: AppSession) {
        session.configReady = true
    }
}
