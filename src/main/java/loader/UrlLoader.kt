/*
 * Loads a URL into the session's web view through WebNavigation.
 */
package loader

import app.connectivity.AppSession
import app.web.WebNavigation

object UrlLoader {
    fun load(session: AppSession, url: String) = WebNavigation.loadUrl(session, url)
}
