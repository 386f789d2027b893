// Stand-ins for the shrinker's names in package e1 (androidx.compose.ui.unit) that the merged
// library code in ColumnMeasurePolicy uses. Compile-only: that code is never called. Constraints
// is a value class over a Long whose Long is internal: TODO() marks building that Long.
package e1

import androidx.compose.ui.unit.Constraints

/** Constraints read from its Long: i = minHeight, j = minWidth, g = maxHeight, h = maxWidth. */
object a_2 {
    fun i(constraints: Long) = Constraints(constraints).minHeight
    fun j(constraints: Long) = Constraints(constraints).minWidth
    fun g(constraints: Long) = Constraints(constraints).maxHeight
    fun h(constraints: Long) = Constraints(constraints).maxWidth
}

/** The Constraints(minWidth, maxWidth, minHeight, maxHeight) factory; a gives its Long. */
object b_2 {
    fun a(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long = TODO()
}
