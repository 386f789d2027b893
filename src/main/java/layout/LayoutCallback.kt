package layout

/** Receives the URL a live-preview layout is waiting for. */
fun interface LayoutCallback {
    operator fun invoke(url: String)
}
