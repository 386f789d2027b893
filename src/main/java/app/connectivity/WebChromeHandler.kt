package app.connectivity

import android.os.Handler
import android.os.Looper
import android.webkit.WebChromeClient

class WebChromeHandler(val dataObject: AppSession) : WebChromeClient() {
    var pendingUrl: String? = null
    var pendingList: List<String>? = null
    /**
     * Bound to the main looper, so queued messages and callbacks run on the UI thread whichever
     * thread posts them.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val pendingMessages = ArrayList<android.os.Message>()
    val pendingCallbacks = ArrayList<Runnable>()
    val bridge = JsBridge()
}
