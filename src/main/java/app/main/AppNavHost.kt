/*
 * Builds the app's navigation graph. The host registers the session's controller, runs the license
 * check, starts on splashScreen and maps each route name to its screen.
 */
package app.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.connectivity.AppSession
import app.livepreview.BlockDestination
import app.livepreview.LivePreview
import com.evrodex.MainActivity
import theme.AppTheme

@Composable
fun AppNavHost(activity: MainActivity, session: AppSession) {
    val navController = rememberNavController()
    // Rewritten on every recomposition, but rememberNavController returns the same controller, so
    // the session keeps one.
    session.navController = navController
    LicenseCheck(session)
    AppTheme {
        NavHost(navController, startDestination = "splashScreen") { appDestinations(session) }
    }
}

/** Every route of the app. */
fun NavGraphBuilder.appDestinations(session: AppSession) {
    composable("splashScreen") { SplashScreen(session) }
    // This route name is what AppSession.createWebView pops back to.
    composable("mainScreen") { MainWebScreen(session) }
    composable("noInternetScreen") { NoInternetScreen(session) }
    // The {blockType} segment becomes a string argument of the back-stack entry.
    composable("licenseBlockedScreen/{blockType}", content = BlockDestination)
    // These three screens share ScreenEffects kind 8 and differ only in their message.
    composable("inAppUpdateScreen") { ScreenEffects(session, 8); MessageScreen("An update of the app is available.") }
    composable("passcodeScreen") { ScreenEffects(session, 8); MessageScreen("Enter your passcode.") }
    composable("envErrorScreen") { ScreenEffects(session, 8); MessageScreen("This test environment has expired.") }
    composable("onboardingScreen") { OnboardingScreen(session) }
    composable("externalUrlsForLogin") { LoginScreen(session) }
    composable("livePreview") { LivePreview(session) }
}
