// Stand-in for the app store's in-app update service, which can't run here: it reports no update
// unless a test sets one.
package standins

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class InAppUpdateManager {
    val isUpdateAvailable: MutableState<Boolean> = mutableStateOf(false)

    fun checkForUpdate() {
        isUpdateAvailable.value = storeHasUpdate
    }

    companion object {
        /** What the store answers; only tests set it. */
        var storeHasUpdate = false
    }
}
