// Stand-ins for the shrinker's names in package M7 (kotlinx.coroutines) that the merged library
// code in BranchedInvoker (kinds 1, 2, 12) uses. Compile-only: that code is never called.
package M7

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

typealias w_2 = CoroutineScope
typealias b0_2 = Job

/** Job.cancel(cause). */
fun b0_2.g(cause: CancellationException) = cancel(cause)

/** Job.invokeOnCompletion(handler). */
fun b0_2.O(handler: (Throwable?) -> Unit) = invokeOnCompletion(handler)

/** The `launch` bridge with default arguments; u = launch. */
object y_2 {
    fun u(scope: w_2, context: CoroutineContext?, start: CoroutineStart?, block: suspend w_2.() -> Unit, mask: Int) =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}
