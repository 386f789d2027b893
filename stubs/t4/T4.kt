// Stand-in for the shrinker's name in package t4 that the merged library code in
// ColumnMeasurePolicy uses. Compile-only: that code is never called. Constraints is a value class
// over a Long whose Long is internal: TODO() marks building that Long.
package t4

/** Constraints.fitPrioritizingHeight(minWidth, maxWidth, minHeight, maxHeight) as its Long. */
object g_2 {
    fun H(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long = TODO()
}
