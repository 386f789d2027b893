// Stand-ins for the shrinker's names in package Q0 (androidx.compose.ui.semantics) that the merged
// library code in BranchedInvoker (kind 2) uses. Compile-only: that code is never called.
package Q0

import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

typealias x_2 = SemanticsPropertyReceiver
typealias l_2 = SemanticsActions
typealias a_2 = AccessibilityAction<() -> Boolean>

/** SemanticsPropertyReceiver.set(key, value). */
fun <T> x_2.d(key: SemanticsPropertyKey<T>, value: T) = set(key, value)

/** SemanticsActions.OnLongClick. */
val l_2.c get() = OnLongClick
