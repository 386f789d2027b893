/*
 * Checks that reaching mainScreen requests POST_NOTIFICATIONS and creates the notification
 * handler. It also checks that a later check with the permission granted neither asks again nor
 * replaces the handler.
 */
package app

import android.app.Application
import app.main.NotificationPermissionCheck
import com.evrodex.AppHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen asks for the notification permission and sets up the handler. */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {
    private val permission = "android.permission.POST_NOTIFICATIONS"

    @Test
    fun mainScreenRequestsPermissionOnce() {
        AppHost.online()
        val activity = AppHost.launch().get()
        AppHost.idle(3000)
        // Nothing is requested before mainScreen, so the request comes from that screen and not
        // from launch.
        assertNull(shadowOf(activity).lastRequestedPermission)
        activity.dataObject.navController!!.navigate("mainScreen")
        AppHost.idle(1000)
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(permission), request.requestedPermissions)
        val handler = activity.dataObject.notificationHandler
        assertNotNull(handler)

        // Granted: not asked again, and the first handler is kept.
        shadowOf(AppHost.context as Application).grantPermissions(permission)
        // Runs the check directly, as a coroutine body on the current scope, after the permission
        // is granted.
        runBlocking { (NotificationPermissionCheck(activity.dataObject, null) as suspend CoroutineScope.() -> Unit)(this) }
        // assertSame on the last request shows that no new request object was made.
        assertSame(request, shadowOf(activity).lastRequestedPermission)
        assertSame(handler, activity.dataObject.notificationHandler)
    }
}
