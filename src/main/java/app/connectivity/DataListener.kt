package app.connectivity

/** Something fed with the session's live data. */
interface DataListener {
    fun onData(value: Any?) {}
}
