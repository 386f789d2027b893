// Stand-ins for the shrinker's names in package g0 (androidx.compose.runtime.saveable) that the
// merged library code in BranchedInvoker (kind 9) uses. Compile-only: that code is never called.
package g0

import androidx.compose.runtime.saveable.SaveableStateRegistry

/** SaveableStateHolderImpl (private): m = its registries by key, l = its saved states by key. */
interface d_2 {
    val m: Registries
    val l: MutableMap<Any?, *>

    /** b = contains(key), m = set(key, registry). */
    interface Registries {
        fun b(key: Any?): Boolean
        fun m(key: Any?, registry: SaveableStateRegistry)
    }
}
