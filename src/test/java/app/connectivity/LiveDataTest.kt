/*
 * Checks that a value set on the session's live data reaches the web view as a window.postMessage
 * script. Delivery follows the activity's lifecycle: a value set while the activity is stopped is
 * held back, and the newest value is posted once the activity starts again.
 */
package app.connectivity

import androidx.lifecycle.MutableLiveData
import com.evrodex.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The session's live data reaches the page while the activity is started. */
@RunWith(RobolectricTestRunner::class)
class LiveDataTest {
    @Test
    fun valuesArePostedToThePage() {
        AppHost.online()
        val controller = AppHost.launch()
        AppHost.idle(100)
        val session = controller.get().dataObject
        session.navController!!.navigate("mainScreen")
        AppHost.idle(100)
        val liveData = session.dataHolder!!.liveData as MutableLiveData<Any?>
        fun posted() = shadowOf(session.webView()).lastEvaluatedJavascript

        liveData.value = "first"
        assertEquals("window.postMessage(\"first\", '*')", posted())
        // Pausing and then stopping takes the activity below started, so the next value is not
        // posted until start is called.
        controller.pause().stop()
        liveData.value = "second"
        assertEquals("window.postMessage(\"first\", '*')", posted())
        controller.start()
        assertEquals("window.postMessage(\"second\", '*')", posted())
    }
}
