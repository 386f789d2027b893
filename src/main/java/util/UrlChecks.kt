package util

import android.net.Uri
import app.connectivity.AppSession
import app.purchase.PurchaseChecks

object UrlChecks {
    /** A URL is allowed when it has a scheme and a target. */
    fun isAllowed(session: AppSession, url: String): Boolean {
        val uri = Uri.parse(url)
        return !uri.scheme.isNullOrEmpty() && !uri.schemeSpecificPart.isNullOrEmpty()
    }
}

fun requiresPurchase(session: AppSession): Boolean = PurchaseChecks.requiresPurchase(session)
