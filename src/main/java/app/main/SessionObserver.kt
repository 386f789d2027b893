package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.connectivity.AppSession
import app.startup.SessionStarter

/**
 * Observes the activity's lifecycle events for one screen effect and, each time the activity
 * resumes, re-applies what that effect set: kind 1 the config's bar colours, kind 2 white bars,
 * kind 3 the session start; kind 0 only observes.
 */
class SessionObserver(private val kind: Int, private val session: AppSession) : Observer<Lifecycle.Event> {
    override fun onChanged(value: Lifecycle.Event) {
        if (value != Lifecycle.Event.ON_RESUME) return
        when (kind) {
            1 -> MainScreens.applySystemBarsColors(session)
            2 -> ScreenUtils.setBarColors(session, "#ffffff", "#ffffff")
            3 -> SessionStarter.start(session)
        }
    }
}
