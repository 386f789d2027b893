// Stand-in for the shrinker's name in package h0 (androidx.compose.runtime.snapshots) that the
// merged library code in BranchedInvoker (kind 10) uses. Compile-only: that code is never called.
package h0

typealias p_2<T> = androidx.compose.runtime.snapshots.SnapshotStateList<T>
