// Stand-in for the shrinker's name in package D7 (kotlin.math) that the merged library code in
// BranchedInvoker (kind 3) uses. Compile-only: that code is never called.
package D7

import kotlin.math.roundToInt

/** The kotlin.math facade: c0 = Float.roundToInt(). */
object a_2 {
    fun c0(x: Float) = x.roundToInt()
}
