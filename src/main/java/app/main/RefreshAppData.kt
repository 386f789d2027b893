package app.main

import app.connectivity.AppSession
import app.ota.OtaUpdateStore
import com.evrodex.core_resources.app_config.AppConfigObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL

/**
 * Fetches the OTA settings from the update config's URL and stores them as the OTA data when their
 * version is newer than both the bundled and the stored config; the next start uses them. They
 * become the app's config now only where none was loaded (first writer).
 */
suspend fun refreshAppData(host: AppSession) = withContext(Dispatchers.IO) {
    try {
        val url = OtaUpdateStore.updateConfig?.url ?: return@withContext
        val body = try {
            URL(url).readText()
        } catch (e: IOException) {
            return@withContext
        }
        val remote = AppConfigObject.parseAppConfigJson(body) ?: return@withContext
        if (AppConfigObject.isApiVersionGreaterThanLocal(host.context, remote.version ?: -1)) {
            host.prefs.edit().putString("ota_data", body).putLong("ota_updatedAt", System.currentTimeMillis()).apply()
            AppConfigObject.updateAppConfig(remote)
        }
    } finally {
        host.busyState.value = false
    }
}
