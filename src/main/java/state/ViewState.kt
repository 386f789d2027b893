package state

import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.atomic.AtomicInteger

/** Overlay height (dp) and pull-to-refresh state of the main screen, for the page and its observers. */
class ViewState {
    @JvmField val overlayHeight = AtomicInteger(0)
    @JvmField val pendingHeight = MutableStateFlow<Int?>(null)
    @JvmField val isUrlAllowed = MutableStateFlow(false)
    val publishedHeight = MutableStateFlow(0)

    /** Makes the current overlay height visible to observers; a pending height is then stale. */
    fun publish() {
        publishedHeight.value = overlayHeight.get()
        pendingHeight.value = null
    }
}
