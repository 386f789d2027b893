// Stand-in for the shrinker's name in package K6 (a merged lambda class) that the merged library
// code in BranchedInvoker (kind 8) uses. Compile-only: that code is never called.
package K6

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer

/** Merged observer of LiveData.observeAsState: copies each value into [state]. */
class G_2(kind: Int, private val state: MutableState<Any?>) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        state.value = value
    }
}
