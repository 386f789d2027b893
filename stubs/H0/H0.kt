// Stand-ins for the shrinker's names in package H0 (androidx.compose.ui.layout) that the merged
// library code in ColumnMeasurePolicy and BranchedInvoker (kind 3) uses. Compile-only: that code
// is never called.
package H0

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp

typealias L_2 = MeasureScope
typealias K_2 = MeasureResult
typealias V_2 = Placeable

/** MeasurePolicy, whose measure is f(scope, measurables, constraints) here. */
interface J_2 {
    fun f(l: L_2, measurables: List<*>, constraints: Long): K_2
}

/** Placeable.PlacementScope: l is its private motion-frame-of-reference flag, h = place. */
interface U_2 {
    var l: Boolean
    fun h(placeable: V_2, x: Int, y: Int, zIndex: Float)
}

/** Dp.roundToPx(). */
fun L_2.e0(dp: Float) = Dp(dp).roundToPx()

/** layout(width, height, alignmentLines, placementBlock). */
fun L_2.j0(width: Int, height: Int, alignmentLines: Map<AlignmentLine, Int>, placement: (Placeable.PlacementScope) -> Unit) =
    layout(width, height, alignmentLines, placement)

/** Placeable.width. */
val V_2.l get() = width

/** Placeable.height. */
val V_2.m get() = height
