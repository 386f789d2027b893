package routing

import app.config.UrlSettings
import app.matching.WildcardMatcher

object UrlRouting {
    /** Whether the URL matches one of the app's internal URL patterns. */
    fun isInternal(url: String, urls: List<String>, settings: UrlSettings?): Boolean? =
        urls.any { WildcardMatcher.matches(it, url, settings) }
}
