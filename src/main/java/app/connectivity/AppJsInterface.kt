/*
 * Gives the page a print() call. The bridge invokes it off the UI thread, so the work is posted to
 * the activity's UI thread as PrintTask 0.
 */
package app.connectivity

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import app.print.PrintHelper

/** Native functions for the page, registered as "AppInterfaceFunction". */
class AppJsInterface(@JvmField val dataObject: AppSession) {
    val context: Context get() = dataObject.context
    val activity: Activity get() = dataObject.activity
    var printHelper: PrintHelper? = null

    @JavascriptInterface
    fun print() {
        activity.runOnUiThread(PrintTask(this, 0))
    }
}
