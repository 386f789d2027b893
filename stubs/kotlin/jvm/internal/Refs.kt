// Stand-ins for the shrinker's names in package kotlin.jvm.internal that the merged library code in
// BranchedInvoker (kinds 7, 11, else/13) uses. Compile-only: that code is never called.
package kotlin.jvm.internal

typealias u_2 = Ref.ObjectRef<Any?>
typealias q_2 = Ref.BooleanRef
typealias r = Ref.FloatRef

/** BooleanRef.element. */
var q_2.l: Boolean
    get() = element
    set(v) { element = v }

/** FloatRef.element. */
var r.l: Float
    get() = element
    set(v) { element = v }
