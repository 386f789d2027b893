// Stand-in for the shrinker's name in package o3 (androidx.navigation.compose) that the merged
// library code in BranchedInvoker (kind 10) uses. Compile-only: that code is never called.
package o3

typealias o_2 = androidx.navigation.compose.DialogNavigator
