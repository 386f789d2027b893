package app.connectivity

import app.handlers.DataObserverHandler

class DataObserver(
    private val dataObject: AppSession,
    kind: Int
) : DataListener {
    init {
        // Kind 1 only keeps the session; any other kind also observes its live data.
        if (kind != 1) {
            // Nothing is observed if dataHolder or liveData is null; updates follow the activity's
            // lifecycle.
            dataObject.dataHolder?.liveData?.observe(
                dataObject.activity, ObserverAdapter(0, DataObserverHandler(5, this))
            )
        }
    }
}
