package links

object DeepLinkUtils {
    /** Rewrites an app-scheme link ("<scheme>.host/path" or "<scheme>://host/path") into its https URL. */
    fun toWebUrl(prefix: String, url: String): String = "https://" + url.removePrefix(prefix)
}
