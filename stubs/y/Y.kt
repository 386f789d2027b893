// Stand-ins for the shrinker's names in package y (androidx.compose.foundation.gestures) that the
// merged library code in BranchedInvoker (kinds 12, else/13) uses. Compile-only: that code is
// never called.
package y

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.geometry.Offset

/** ContentInViewNode (internal): B_3 = reverseDirection, A = its ScrollingLogic. */
interface i_2 {
    val B_3: Boolean
    val A: S0_2.Logic
}

/** ScrollingLogic's nested-scroll scope (internal): a = its ScrollingLogic. */
interface S0_2 {
    val a: Logic

    /** ScrollingLogic: h = toOffset, e = reverseIfNeeded, g = toFloat, k_2 = the outer scroll scope, c = performScroll. */
    interface Logic {
        val k_2: ScrollScope
        fun h(delta: Float): Offset
        fun e(offset: Offset): Offset
        fun g(offset: Offset): Float
        fun c(scope: ScrollScope, offset: Offset, source: Int): Offset
    }
}

/** DefaultFlingBehavior (internal). */
interface l_2

/** An unused parameter type of ContentInViewNode's code; its library type is unknown. */
interface A1
