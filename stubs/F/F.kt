// Stand-in for the shrinker's name in package F (a merged lambda class placed there) that the
// merged library code in BranchedInvoker (kind 2) uses. Compile-only: that code is never called;
// TODO() marks the merged lambda's work.
package F

import kotlinx.coroutines.CoroutineScope
import P.t1_2

/** Merged lambda: the tooltip anchor's long-click action, which shows [state] in [scope]. */
class i_2(kind: Int, scope: CoroutineScope, state: t1_2) : () -> Boolean {
    override fun invoke(): Boolean = TODO()
}
