package app.connectivity

import java.util.UUID

/** State of a feature switched on by the config (passcode, cache, offline, drawer), with its session id. */
class SessionState {
    val id: String = UUID.randomUUID().toString()
}

/** Menu state, kept while the config has menu items. */
class MenuState
