package app.connectivity

/** The connectivity values the default-network callback flow emits. */
enum class ConnectivityState { Available, Unavailable, Lost }

/** A connectivity state must hold this long before it is acted on. */
const val CONNECTIVITY_DEBOUNCE_MILLIS = 1000L
