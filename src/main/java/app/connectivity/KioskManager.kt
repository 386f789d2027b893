/*
 * Reports whether kiosk mode is on from the session's app state, and builds a settings store from
 * the session's preferences.
 */
package app.connectivity

import android.util.Log
import app.settings.SettingsStore

class KioskManager(
    private val dataObject: AppSession
) {

    init {
        Log.e(
            "KioskCheck",
            "KioskManager created — isKioskOn = ${isKioskOn()}"
        )
    }

    val settings: SettingsStore = SettingsStore(dataObject.prefs)

    /**
     * Only an exact true counts; null means off.
     */
    fun isKioskOn(): Boolean = dataObject.appState().kioskOn == true
}
