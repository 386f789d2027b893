// Stand-ins for the shrinker's names in package F (androidx.compose.foundation.lazy.grid, and a
// merged lambda class placed there) used by the merged library code in CaseFunction (case 9) and
// BranchedInvoker (kind 2). Compile-only: that code is never called; TODO() marks the merged
// lambda's work.
package F

import M7.w_2
import P.t1_2

typealias x_2 = androidx.compose.foundation.lazy.grid.LazyGridState

/** Merged lambda: the tooltip anchor's long-click action, which shows [state] in [scope]. */
class i_2(kind: Int, scope: w_2, state: t1_2) : () -> Boolean {
    override fun invoke(): Boolean = TODO()
}
