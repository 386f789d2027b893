// Stand-in for the shrinker's name in package Q (androidx.compose.material3.internal) that the
// merged library code in BranchedInvoker (kind 3) uses. Compile-only: that code is never called.
package Q

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.State

/** DraggableAnchorsNode (internal): z = its AnchoredDraggableState, B = its orientation. */
interface N {
    val z: Anchored
    val B: Orientation

    /** AnchoredDraggableState: h = targetValue's state, d() = anchors, f() = requireOffset(). */
    interface Anchored {
        val h: State<Any?>
        fun d(): Anchors
        fun f(): Float
    }

    /** DraggableAnchors: d = positionOf. */
    interface Anchors {
        fun d(value: Any?): Float
    }
}
