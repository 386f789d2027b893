/*
 * Null-tolerant access to the licence block type for a context.
 */
package urls

import android.content.Context

object UrlUtils {
    @JvmStatic
    fun getBlockReason(source: Context?): String? = source?.let { app.utils.UrlUtils.getLicenseBlockType(it) }
}
