// Stand-in for the shrinker's name in package K6 (a merged lambda class) that the merged library
// code in BranchedInvoker (kind 8) uses. Compile-only: that code is never called.
package K6

import androidx.lifecycle.Observer
import S.Y_2

/** Merged observer of LiveData.observeAsState: copies each value into [state]. */
class G_2(kind: Int, private val state: Y_2) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        state.value = value
    }
}
