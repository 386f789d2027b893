/*
 * Switches between the licence block screen and the main screen from the licence check result. A
 * true result opens licenseBlockedScreen with the block type (default "block") unless it is
 * already showing. A false result while it is showing returns to mainScreen, and every other case
 * leaves navigation alone.
 */
package app.connectivity

import app.layout.CaseFunction
import app.utils.UrlUtils
import com.evrodex.MainActivity

class LicenseCheckJob(private val activity: MainActivity) {
    suspend fun run() {
        val networkOk      = UrlUtils.checkLicense(activity.applicationContext)
        val currentRoute   = activity.dataObject.eventSink?.currentDestination?.route
        val licenseShowing = currentRoute?.startsWith("licenseBlockedScreen") == true
        when {
            networkOk && !licenseShowing -> {
                val type = UrlUtils.getLicenseBlockType(activity.applicationContext) ?: "block"
                activity.dataObject.eventSink
                    ?.navigate("licenseBlockedScreen/${type}") { CaseFunction(13)(this) }
            }
            !networkOk && licenseShowing -> {
                activity.dataObject.eventSink?.navigate("mainScreen") { CaseFunction(14)(this) }
            }
        }
    }
}
