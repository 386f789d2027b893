/*
 * Checks which screen follows the splash. The first test launches with onboarding enabled, lets
 * the splash run out and expects the onboarding screen, with version 2 saved to onboarding_prefs.
 * checksRunInOrder swaps the session's config, revisits the splash and calls
 * MainScreens.routeToStartScreen each time. Each step drops the condition that won before, so
 * every screen is reached only once those ahead of it are off.
 */
package com.evrodex

import android.content.Context
import app.config.AppConfig
import app.main.MainScreens
import com.evrodex.core_resources.app_config.AppConfigObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standins.InAppUpdateManager

/** The start screen is chosen in a fixed order: update, passcode, env expiry, onboarding, purchase, main. */
@RunWith(RobolectricTestRunner::class)
class RoutingTest {
    /**
     * This onboarding block at version 2 is shared by both tests; the last routing step bumps it
     * to 3 by text replacement.
     */
    private val onboarding = """"onboarding":{"settings":{"enabled":true,"displayInterval":7,"version":2}}"""

    @Test
    fun onboardingShowsOnFirstStartThenMainScreen() {
        AppHost.online()
        AppHost.storeOtaConfig("""{"version":1,"homeUrl":"https://a.example/",$onboarding}""")
        val activity = AppHost.launch().get()
        activity.dataObject.navController!!.navigate("splashScreen")
        AppHost.idle(2500)
        assertEquals("onboardingScreen", AppHost.route(activity))
        val prefs = AppHost.context.getSharedPreferences("onboarding_prefs", Context.MODE_PRIVATE)
        assertEquals(2, prefs.getInt("version", 0))
    }

    @Test
    fun checksRunInOrder() {
        AppHost.online()
        val activity = AppHost.launch().get()
        val session = activity.dataObject
        // Parses the JSON into the session's config, returns to the splash, routes from there and
        // returns the route reached.
        fun routeWith(json: String): String? {
            session.config = AppConfigObject.parseAppConfigJson(json) as AppConfig
            session.navController!!.navigate("splashScreen")
            AppHost.idle(100)
            MainScreens.routeToStartScreen(session)
            AppHost.idle(100)
            return AppHost.route(activity)
        }
        val expired = """"environment":{"environment":"STAGING","expiryDate":"2020-01-01T00:00:00Z"}"""
        // With an update reported, the update screen outranks the passcode settings in the same
        // config.
        InAppUpdateManager.storeHasUpdate = true
        session.inAppUpdateManager.checkForUpdate()
        assertEquals("inAppUpdateScreen", routeWith("""{"inAppUpdate":{"settings":{"enabled":true}},"passcode":{"settings":{}}}"""))
        InAppUpdateManager.storeHasUpdate = false
        session.inAppUpdateManager.checkForUpdate()
        // With no update, passcode comes first, even ahead of the expired staging environment.
        assertEquals("passcodeScreen", routeWith("""{"inAppUpdate":{"settings":{"enabled":true}},"passcode":{"settings":{}},$expired}"""))
        // Without passcode, the expired staging environment outranks onboarding.
        assertEquals("envErrorScreen", routeWith("""{$expired,$onboarding}"""))
        // Production never expires; onboarding shows once, then only when its version changes.
        assertEquals("onboardingScreen", routeWith("""{"environment":{"environment":"PRODUCTION","expiryDate":"2020-01-01T00:00:00Z"},$onboarding}"""))
        assertEquals("mainScreen", routeWith("""{$onboarding}"""))
        assertEquals("onboardingScreen", routeWith("""{${onboarding.replace("\"version\":2", "\"version\":3")}}"""))
        // An app that sells access stays put until billing reports a purchase.
        assertEquals("splashScreen", routeWith("""{"inAppPurchase":{"settings":{"enabled":true}}}"""))
    }
}
