// Stand-in for the billing service, which can't run here: it answers unpaid, and only a test's own
// call may record a purchase.
package standins

class InAppPurchaseUtil {
    var purchased = false
        private set

    fun isPurchased(): Boolean = purchased

    /** For tests only: what a completed purchase would report. */
    fun recordPurchaseForTest() {
        purchased = true
    }
}
