package viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Tracks the page's popup and login navigation. */
class NavigationTracker {
    val tracker = Tracker()
    val lifecycleHolder: LiveData<Any?>? = MutableLiveData()

    class Tracker {
        var closed = 0

        /** Ends the popup step on the activity. */
        fun close(activity: Activity) {
            closed++
        }
    }
}
