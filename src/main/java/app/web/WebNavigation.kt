/*
 * Loads a URL into the session's web view, and does nothing when there is none.
 */
package app.web

import app.connectivity.AppSession

object WebNavigation {
    fun loadUrl(session: AppSession, url: String) {
        session.webView()?.loadUrl(url)
    }
}
