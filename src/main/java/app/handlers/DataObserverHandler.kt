package app.handlers

import app.connectivity.DataListener

/** Hands each live-data value to its listener. */
class DataObserverHandler(private val kind: Int, private val listener: DataListener) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        listener.onData(value)
        return Unit
    }
}
