package app.utils

import android.content.Context
import standins.LicenseServer

object UrlUtils {
    /** True when the licence server does not grant this app: the app is blocked. */
    suspend fun checkLicense(context: Context): Boolean = !LicenseServer.isLicensed(context.packageName)

    fun getLicenseBlockType(context: Context): String? = LicenseServer.blockType(context.packageName)
}
