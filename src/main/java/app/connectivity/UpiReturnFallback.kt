package app.connectivity

import android.util.Log
import com.evrodex.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * existingUrl is the snapshot compared after the wait. A null snapshot never triggers a reload.
 */
class UpiReturnFallback(private val activity: MainActivity, private val existingUrl: String?) {
    suspend fun run(scope: CoroutineScope) {
        delay(8000L)
        // After the 8-second wait the scope may be cancelled or the activity gone. The WebView is
        // then left untouched.
        if (!scope.isActive || activity.isFinishing || activity.isDestroyed) return
        val wv = activity.dataObject.webView() ?: return
        // Only reload if the URL hasn't changed since we took the snapshot.
        // If it changed, the page already loaded something new — don't override it.
        val currentUrl = wv.url
        if (existingUrl != null && currentUrl == existingUrl) {
            Log.d("MainActivity", "UPI return fallback: URL unchanged after 8000ms, reloading")
            wv.reload()
        } else {
            Log.d("MainActivity", "UPI return: CashFree navigated to $currentUrl — no fallback needed")
        }
    }
}
