// Stand-ins for the shrinker's names in package androidx.lifecycle that the merged library code in
// BranchedInvoker (kinds 7, 8) uses. Compile-only: that code is never called.
package androidx.lifecycle

typealias x_2 = LifecycleOwner
typealias G_2 = LiveData<*>

/** Lifecycle.addObserver(observer). */
fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)

/** LiveData.observe(owner, observer). */
fun <T> LiveData<T>.e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)
