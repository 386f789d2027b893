package app.ota

import app.config.OtaUpdateConfig

/** The OTA update settings in effect for this run. */
object OtaUpdateStore {
    var updateConfig: OtaUpdateConfig? = null
}
