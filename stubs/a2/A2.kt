// Stand-ins for the shrinker's names in package a2 (merged lambda classes placed there) that the
// merged library code in BranchedInvoker (kinds 7, 9, 10) uses. Compile-only: that code is never
// called; TODO() marks the merged lambdas' work.
package a2

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import kotlin.jvm.internal.Ref

/** Merged observer of LifecycleStartEffect: runs [effects] in [scope] on start, keeps the result in [result]. */
class a_2(scope: LifecycleStartStopEffectScope, result: Ref.ObjectRef<Any?>, effects: (Any?) -> Any?) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event): Unit = TODO()
}

/** Merged DisposableEffect results (the onDispose blocks of kinds 7, 9 and 10). */
class b_2(first: Any?, second: Any?, third: Any?, kind: Int) : DisposableEffectResult {
    override fun dispose(): Unit = TODO()
}
