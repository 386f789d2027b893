package urlmatch

import app.config.UrlSettings
import app.connectivity.AppSession
import app.matching.WildcardMatcher

object UrlRules {
    fun matches(pattern: String, url: String, settings: UrlSettings?): Boolean = WildcardMatcher.matches(pattern, url, settings)

    /** Whether the URL matches one of the config's login rules, as a popup's first URL is checked. */
    fun isLogin(session: AppSession, url: String): Boolean =
        session.config?.loginRules?.entries?.mapNotNull { it.url }?.any { matches(it, url, session.config?.urlSettings) } == true
}
