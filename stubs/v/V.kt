// Stand-ins for the shrinker's names in package v (androidx.compose.animation.core) that the merged
// library code in BranchedInvoker (kinds 11, else/13) uses. Compile-only: that code is never
// called. The members used here are internal or private in the library, so the types are small
// interfaces; TODO() marks work that the library does internally.
package v

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Animatable: c = its internal AnimationState; a = its clamp of a value to the bounds. */
interface c_2 {
    val c: l_2

    companion object {
        fun a(animatable: c_2, value: Any?): Any? = TODO()
    }
}

/** AnimationState: m = the state that holds its value. */
interface l_2 {
    val m: MutableState<Any?>
}

/** AnimationScope: e = the state that holds its value, a = typeConverter, f = velocityVector, a() = cancelAnimation(). */
interface j {
    val e: State<Any?>
    val a: TwoWayConverter<Any?, AnimationVector>
    val f: AnimationVector
    fun a()
}

/** The animation helpers' facade: s = AnimationScope.updateState(AnimationState). */
object d_2 {
    fun s(scope: j, state: l_2): Unit = TODO()
}

/** TwoWayConverter.convertFromVector. */
val TwoWayConverter<*, *>.n get() = convertFromVector
