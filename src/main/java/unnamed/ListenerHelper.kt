package unnamed

import app.connectivity.AppSession

/** The listeners the config lists. */
class ListenerHelper(session: AppSession) {
    val listeners = session.config?.listeners?.items.orEmpty()
}
