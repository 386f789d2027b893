package app.connectivity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.evrodex.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collects connectivity state changes while the activity is resumed and hands them to
 * [ConnectivityCollector]. Nothing is collected when the activity has no connectivity monitor.
 */
internal class LifecycleResumeTask(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    @OptIn(FlowPreview::class)
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection stops when the activity leaves RESUMED and restarts on each resume, so
        // changes while paused are not delivered.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            val monitor = activity.connectivityMonitor
            if (monitor != null) {
                // Only states held for CONNECTIVITY_DEBOUNCE_MILLIS pass, and repeats of the same
                // state are dropped.
                val latest = monitor.observe()
                    .debounce { CONNECTIVITY_DEBOUNCE_MILLIS }
                    .distinctUntilChanged()
                latest.collect(ConnectivityCollector(activity))
            }
        }
    }
}
