// Stand-in for the shrinker's name in package j0 (androidx.compose.ui) that the merged library code
// in ColumnMeasurePolicy uses. Compile-only: that code is never called.
package j0

typealias b_2 = androidx.compose.ui.BiasAlignment.Horizontal

/** BiasAlignment.Horizontal.bias. */
val b_2.a get() = bias
