package urlmatch

import app.config.UrlSettings
import app.matching.WildcardMatcher

object UrlRules {
    fun matches(pattern: String, url: String, settings: UrlSettings?): Boolean = WildcardMatcher.matches(pattern, url, settings)
}
