package app

import com.evrodex.AppHost
import com.evrodex.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The licence server refuses, so the app shows the block screen with its error page. */
@RunWith(RobolectricTestRunner::class)
class LicenseCheckTest {
    private fun blockEntries(activity: MainActivity) =
        activity.dataObject.navController!!.currentBackStack.value.filter { it.destination.route == "licenseBlockedScreen/{blockType}" }

    @Test
    fun launchedAppIsBlockedAndCheckedOnEachResume() {
        AppHost.online()
        val controller = AppHost.launch()
        val activity = controller.get()
        AppHost.idle(3000)
        assertEquals("licenseBlockedScreen/{blockType}", AppHost.route(activity))
        // The server names no block type: the default one.
        assertEquals("block", blockEntries(activity).single().arguments?.getString("blockType"))
        assertTrue(shadowOf(AppHost.webView(activity)).lastLoadDataWithBaseURL.data.contains("unable to load the app"))

        // Already shown: a resume's check navigates no further.
        controller.pause().resume()
        AppHost.idle(1000)
        assertEquals(1, blockEntries(activity).size)

        // Shown elsewhere: the next resume blocks again.
        activity.dataObject.navController!!.navigate("mainScreen")
        AppHost.idle(1000)
        controller.pause().resume()
        AppHost.idle(1000)
        assertEquals("licenseBlockedScreen/{blockType}", AppHost.route(activity))
        assertEquals("block", blockEntries(activity).last().arguments?.getString("blockType"))
    }

    @Test
    fun connectivityOffersNoWayOffTheBlockScreen() {
        // Started offline (internet that isn't validated), then back online and Retry's re-routing.
        AppHost.online(validated = false)
        val activity = AppHost.launch().get()
        AppHost.idle(1500)
        assertEquals("licenseBlockedScreen/{blockType}", AppHost.route(activity))
        AppHost.online()
        activity.dataObject.connectionHolder.refresh()
        AppHost.idle(1000)
        assertEquals(listOf("licenseBlockedScreen/{blockType}"), activity.dataObject.navController!!.currentBackStack.value.mapNotNull { it.destination.route })
    }
}
