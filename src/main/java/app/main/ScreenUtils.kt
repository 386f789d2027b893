/*
 * Sets the status and navigation bar colours of the session's activity through the shared core
 * helper.
 */
package app.main

import app.connectivity.AppSession
import com.evrodex.core_resources.core_common_methods.setCoreSystemBarsColors

object ScreenUtils {
    fun setBarColors(session: AppSession, statusBarColor: String, navigationBarColor: String) =
        setCoreSystemBarsColors(session.activity, statusBarColor, navigationBarColor, false)
}
