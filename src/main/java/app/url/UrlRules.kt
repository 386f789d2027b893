package app.url

import app.connectivity.AppSession
import routing.UrlRouting

object UrlRules {
    /** Internal URLs open in the app's web view. */
    fun shouldOpenInApp(session: AppSession, url: String): Boolean =
        UrlRouting.isInternal(url, session.pageCache.urls(), session.config?.urlSettings) == true
}
