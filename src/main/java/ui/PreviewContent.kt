/*
 * Renders the app's navigation graph inside a minimum-height box for the live preview.
 */
package ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.connectivity.AppSession
import app.main.appDestinations

/** The live preview's screens, at least [minHeight] dp tall. */
@Composable
fun PreviewContent(navController: NavHostController, session: AppSession, minHeight: Int, blockState: MutableState<Any?>) {
    // heightIn sets only a floor, so taller content still grows the box.
    Box(Modifier.heightIn(min = minHeight.dp)) {
        // Each preview starts at splashScreen, and appDestinations adds the session's routes to
        // this graph.
        NavHost(navController, startDestination = "splashScreen") { appDestinations(session) }
    }
}
