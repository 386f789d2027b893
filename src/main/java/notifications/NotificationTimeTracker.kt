package notifications

import android.content.Context

/** Records when a notification that opened the app was sent. */
class NotificationTimeTracker(private val context: Context) {
    fun record(time: String) {
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("notificationTime", time).apply()
    }
}
