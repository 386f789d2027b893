package app.lifecycle

import android.content.Context
import app.connectivity.AppSession

/** A lifecycle-bound helper of the session, switched on and off by the config. */
class LifecycleHelper(private val session: AppSession, private val kind: Int) {
    constructor(context: Context, session: AppSession) : this(session, 0)

    var enabled = false
        private set

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }
}
