// Stand-ins for the shrinker's names in package P (androidx.compose.material3) that the merged
// library code in BranchedInvoker (kinds 1, 2) uses. Compile-only: that code is never called.
// SheetState and TooltipState are experimental API: an alias would need an opt-in on
// BranchedInvoker's own lines, so they are empty interfaces here. TODO() marks the merged
// lambdas' work.
package P

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** SheetState. */
interface b1

/** TooltipState. */
interface t1_2

/** Merged suspend lambda of ModalBottomSheet: settles [state] with [velocity] (SheetState.settle). */
class j0_2(state: b1, velocity: Float, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = TODO()
}

/** Merged completion handler of ModalBottomSheet: dismisses when [state] is no longer visible. */
class b0_2(state: b1, onDismiss: () -> Any?, kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?): Unit = TODO()
}
