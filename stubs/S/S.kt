// Stand-in for the shrinker's name in package S (androidx.compose.runtime) that the merged library
// code in BranchedInvoker (kind 8) uses. Compile-only: that code is never called.
package S

typealias Y_2 = androidx.compose.runtime.MutableState<Any?>
