/*
 * Robolectric tests of how default-network callbacks move the app between the main and no-internet
 * screens, and of how the monitor reads its initial state. Callbacks are delivered by hand to the
 * registered listeners after the shadow's own calls are turned off. AppHost.idle advances time
 * past the debounce window, and each test then checks the route, the screen text and the session's
 * connection flag.
 */
package app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.connectivity.ConnectivityCollector
import app.connectivity.ConnectivityState
import app.network.NetworkMonitor
import com.evrodex.AppHost
import com.evrodex.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Connectivity states from the system's default-network callbacks route the app. */
@RunWith(RobolectricTestRunner::class)
class ConnectivityTest {
    private val manager get() = AppHost.context.getSystemService(ConnectivityManager::class.java)

    /**
     * Empty capabilities on the active network stand for no internet.
     */
    private fun offline() = shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())

    /** Android calls the registered callbacks; the shadow's own calls are turned off so only these arrive. */
    private fun deliver(event: (ConnectivityManager.NetworkCallback) -> Unit) {
        shadowOf(manager).networkCallbacks.toList().forEach(event)
    }

    private fun launchOnMainScreen(): MainActivity {
        // Must happen before launch, so the app's callbacks are registered with automatic delivery
        // already off.
        shadowOf(manager).setNetworkCallbacksEnabled(false)
        return AppHost.mainScreen().get()
    }

    @Test
    fun lostShowsNoInternetScreenAndAvailableReturns() {
        val activity = launchOnMainScreen()
        val session = activity.dataObject
        // Two outages in a row check that the routing and the reload both happen again the second
        // time, with the reload count going from 1 to 2.
        for (outage in 1..2) {
            offline()
            deliver { it.onLost(manager.activeNetwork!!) }
            // 1500 ms clears the debounce window, which the 300 ms wait in the debounce test does
            // not.
            AppHost.idle(1500)
            assertEquals("noInternetScreen", AppHost.route(activity))
            assertTrue("No internet connection" in AppHost.texts(activity))
            assertTrue(session.connectionHolder.flag)

            AppHost.online()
            deliver { it.onAvailable(manager.activeNetwork!!) }
            AppHost.idle(1500)
            assertEquals("mainScreen", AppHost.route(activity))
            assertFalse(session.connectionHolder.flag)
            // Leaving the no-internet screen back online recovers the page, once per outage.
            assertEquals(outage, shadowOf(session.webView()).reloadInvocations)
        }
    }

    @Test
    fun initialStateFromCapabilities() {
        val monitor = NetworkMonitor(AppHost.context)
        // first() takes the state the monitor emits before any callback arrives, read from the
        // capabilities at that moment.
        fun initial() = runBlocking { monitor.observe().first() }
        assertEquals(ConnectivityState.Unavailable, initial())
        AppHost.online()
        assertEquals(ConnectivityState.Available, initial())
        AppHost.online(validated = false)
        // Internet without validation counts as Lost, not Available.
        assertEquals(ConnectivityState.Lost, initial())
    }

    @Test
    fun debouncedRepeatsDroppedAndNoInternetScreenLeftOnlyWhenCurrent() {
        val activity = launchOnMainScreen()
        val nav = activity.dataObject.navController!!
        val seen = mutableListOf<String?>()
        nav.addOnDestinationChangedListener { _, destination, _ -> seen += destination.route }
        offline()
        // A loss that lasts less than the debounce window is never acted on.
        deliver { it.onLost(manager.activeNetwork!!) }
        AppHost.idle(300)
        deliver { it.onAvailable(manager.activeNetwork!!) }
        AppHost.idle(1500)
        assertFalse("noInternetScreen" in seen)
        // Available away from the no-internet screen pops nothing.
        runBlocking { ConnectivityCollector(activity).emit(ConnectivityState.Available) }
        assertEquals("mainScreen", AppHost.route(activity))
        // The same state twice is acted on once.
        repeat(2) {
            deliver { it.onLost(manager.activeNetwork!!) }
            AppHost.idle(1500)
        }
        // Two losses with no recovery in between leave exactly one no-internet entry on the back
        // stack.
        assertEquals(1, nav.currentBackStack.value.count { it.destination.route == "noInternetScreen" })
    }
}
