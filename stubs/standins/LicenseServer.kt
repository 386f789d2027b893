// Stand-in for the licence server, which can't be reached here: it always refuses.
package standins

object LicenseServer {
    fun isLicensed(packageName: String): Boolean = false

    /** The server names no block type, so the app shows its default block screen. */
    fun blockType(packageName: String): String? = null
}
