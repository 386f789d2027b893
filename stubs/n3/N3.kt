// Stand-in for the shrinker's name in package n3 (androidx.navigation) that the merged library code
// in BranchedInvoker (kind 10) uses. Compile-only: that code is never called.
package n3

typealias d_2 = androidx.navigation.NavBackStackEntry
