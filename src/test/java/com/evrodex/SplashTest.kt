package com.evrodex

import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.Player
import app.main.onSplashVideoStateChanged
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The splash shows, then ends into the primary flow by its type. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun defaultSplashEndsAfterItsTimeIntoTheStartScreen() {
        AppHost.online()
        val activity = AppHost.launch().get()
        activity.dataObject.navController!!.navigate("splashScreen")
        AppHost.idle(1500)
        assertEquals("splashScreen", AppHost.route(activity))
        AppHost.idle(1000)
        assertEquals("mainScreen", AppHost.route(activity))
    }

    @Test
    fun oneTimeVideoEndsWithItsVideoOnly() {
        AppHost.online()
        // A video that can't play: the bundled one may end in real time on the player's own thread.
        AppHost.storeOtaConfig("""{"version":1,"homeUrl":"https://a.example/","splash":{"splashType":"ONE_TIME","videoUrl":"none.mp4"}}""")
        val activity = AppHost.launch().get()
        val session = activity.dataObject
        session.navController!!.navigate("splashScreen")
        AppHost.idle(3000)
        assertEquals("splashScreen", AppHost.route(activity))

        val shown = mutableStateOf(false)
        onSplashVideoStateChanged(Player.STATE_READY, shown, "ONE_TIME", session)
        assertTrue(shown.value)
        // A default splash loops, so the end of its video leaves nothing.
        onSplashVideoStateChanged(Player.STATE_ENDED, shown, "DEFAULT", session)
        AppHost.idle(100)
        assertEquals("splashScreen", AppHost.route(activity))
        onSplashVideoStateChanged(Player.STATE_ENDED, shown, "ONE_TIME", session)
        AppHost.idle(100)
        assertEquals("mainScreen", AppHost.route(activity))
    }
}
