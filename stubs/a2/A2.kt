// Stand-ins for the shrinker's names in package a2 (androidx.lifecycle.compose, and merged lambda
// classes placed there) that the merged library code in BranchedInvoker (kinds 7, 9, 10) uses.
// Compile-only: that code is never called; TODO() marks the merged lambdas' work.
package a2

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.u_2

typealias d_2 = androidx.lifecycle.compose.LifecycleStartStopEffectScope

/** Merged observer of LifecycleStartEffect: runs [effects] in [scope] on start, keeps the result in [result]. */
class a_2(scope: d_2, result: u_2, effects: (Any?) -> Any?) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event): Unit = TODO()
}

/** Merged DisposableEffect results (the onDispose blocks of kinds 7, 9 and 10). */
class b_2(first: Any?, second: Any?, third: Any?, kind: Int) : DisposableEffectResult {
    override fun dispose(): Unit = TODO()
}
