package permissions

import android.os.Build
import androidx.core.app.ActivityCompat
import app.connectivity.AppSession

object NotificationPermissions {
    const val REQUEST_CODE = 1001

    /** Asks for POST_NOTIFICATIONS where Android has it (API 33+); older versions grant notifications. */
    @JvmStatic
    fun request(session: AppSession) {
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(session.activity, arrayOf("android.permission.POST_NOTIFICATIONS"), REQUEST_CODE)
        }
    }
}
