package app.purchase

import app.connectivity.AppSession

object PurchaseChecks {
    /** An app that sells access needs a purchase until billing reports one. */
    fun requiresPurchase(session: AppSession): Boolean =
        session.appConfig().inAppPurchase?.settings?.enabled == true && !session.inAppPurchaseUtil.isPurchased()
}
