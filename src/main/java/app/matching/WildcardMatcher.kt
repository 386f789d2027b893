package app.matching

import app.config.UrlSettings

/**
 * URL patterns: `*` matches any run of characters and `{name}` stands for the env value of that
 * name; the match is case-insensitive and covers the whole URL.
 */
object WildcardMatcher {
    fun matches(pattern: String, url: String, settings: UrlSettings?): Boolean {
        var expanded = pattern
        settings?.envs?.forEach { (name, value) -> expanded = expanded.replace("{$name}", value) }
        val regex = expanded.split("*").joinToString(".*") { Regex.escape(it) }
        return Regex(regex, RegexOption.IGNORE_CASE).matches(url)
    }
}
