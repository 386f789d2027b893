/*
 * Checks URL matching from three sides. WildcardMatcher, UrlRules and UrlRouting match wildcard
 * patterns whose {host} placeholders are filled from UrlSettings.envs.
 * StatusBarUtil.findMatchingIndex puts deep-link rules ahead of wildcards. WebScreens.isUrlAllowed
 * decides pull-to-refresh.
 */
package com.evrodex

import app.config.AppConfig
import app.config.UrlSettings
import app.connectivity.StatusBarUtil
import app.matching.WildcardMatcher
import composables.WebScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlRulesTest {
    private val settings = UrlSettings(envs = mapOf("host" to "example.com"))

    @Test
    fun wildcardsAndEnvsMatchTheWholeUrl() {
        // The host's case is ignored, and * spans several path segments.
        assertTrue(WildcardMatcher.matches("https://{host}/*", "https://EXAMPLE.com/a/b", settings))
        // The whole URL must match, so a host that merely starts with the value fails.
        assertFalse(WildcardMatcher.matches("https://{host}/*", "https://example.com.other.org/", settings))
        // Without settings the placeholder has no value and the match fails.
        assertFalse(WildcardMatcher.matches("https://{host}/*", "https://example.com/", null))
        assertTrue(WildcardMatcher.matches("https://*.{host}/login?next=*", "https://a.example.com/login?next=/", settings))
        // The dot in the pattern is literal, not any character.
        assertFalse(WildcardMatcher.matches("https://a.{host}/p", "https://a.exampleXcom/p", settings))
        assertTrue(urlmatch.UrlRules.matches("https://{host}/*", "https://example.com/", settings))
        assertEquals(true, routing.UrlRouting.isInternal("https://example.com/", listOf("https://x.org/*", "https://{host}/*"), settings))
    }

    @Test
    fun deepLinkRulesComeBeforeWildcards() {
        val wildcards = arrayListOf("https://{host}/shop/*", "https://{host}/*")
        val rules = arrayListOf(hashMapOf("/shop" to "exact", "/cart" to "prefix"), hashMapOf("/shop/" to "start"))
        // "/shop" fits the exact rule in map 0, giving 0; "/shop/1" fits the start rule in map 1,
        // giving 1.
        assertEquals(0, StatusBarUtil.findMatchingIndex("/shop", wildcards, rules, settings))
        assertEquals(1, StatusBarUtil.findMatchingIndex("/shop/1", wildcards, rules, settings))
        assertEquals(-1, StatusBarUtil.findMatchingIndex("/cart/1", wildcards, rules, settings))
        assertEquals(0, StatusBarUtil.findMatchingIndex("https://example.com/shop/1", wildcards, rules, settings))
        // With no rules, the root URL misses the shop pattern and matches the second wildcard,
        // index 1.
        assertEquals(1, StatusBarUtil.findMatchingIndex("https://example.com/", wildcards, arrayListOf(), settings))
    }

    @Test
    fun pullToRefreshNeedsTheConfigAndAnOwnUrl() {
        val session = AppHost.launch().get().dataObject
        assertTrue(WebScreens.isUrlAllowed(session, "https://www.example.com/a"))
        assertFalse(WebScreens.isUrlAllowed(session, "https://www.other.org/"))
        assertFalse(WebScreens.isUrlAllowed(session, null))
        // With pullToRefresh off, even an internal URL is refused.
        session.config = AppConfig(homeUrl = "https://www.example.com/", pullToRefresh = false)
        assertFalse(WebScreens.isUrlAllowed(session, "https://www.example.com/a"))
    }
}
