package app.layout

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/** A measured item, read field by field through CaseFunction 0-3. */
class MeasuredItem(val index: Int, val height: Int, val visible: Boolean, val positionInRoot: Offset)

/** How a column spreads its children along the main axis. */
interface VerticalArrangement {
    /** Writes each child's main-axis position into [outPositions]. */
    fun arrange(totalSize: Int, density: MeasureScope, sizes: IntArray, outPositions: IntArray)

    /** The space between two children, in dp. */
    fun spacing(): Float
}

/** The axis-specific parts of a row or column measure policy. */
interface RowColumnMeasurePolicy {
    /** Child constraints from the main-axis bounds and the cross-axis maximum. */
    fun a(mainMin: Int, mainMax: Int, crossMax: Int, prioritizeMain: Boolean): Long

    /** Lays the measured children out in a mainSize by crossSize box. */
    fun b(placeables: Array<Placeable?>, scope: MeasureScope, mainPositions: IntArray, mainSize: Int, crossSize: Int): MeasureResult

    /** Fills [outPositions] with the main-axis positions of children of [sizes]. */
    fun c(mainSize: Int, density: MeasureScope, sizes: IntArray, outPositions: IntArray)

    /** Cross-axis size of a child. */
    fun d(placeable: Placeable): Int

    /** Main-axis size of a child. */
    fun e(placeable: Placeable): Int
}

/** Places a column's measured children at their main-axis positions, aligned across the column. */
class ChildMeasureState(
    private val placeables: Array<Placeable?>,
    private val policy: ColumnMeasurePolicy,
    private val crossSize: Int,
    private val scope: MeasureScope,
    private val mainPositions: IntArray,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placement: Placeable.PlacementScope) = with(placement) {
        placeables.forEachIndexed { i, placeable ->
            if (placeable != null) {
                val x = policy.horizontalAlignment.align(policy.d(placeable), crossSize, scope.layoutDirection)
                placeable.place(x, mainPositions[i])
            }
        }
    }
}

/** Measures a column's children one below the other and lays them out. */
object RowColumnMeasurement {
    fun measure(
        policy: RowColumnMeasurePolicy,
        mainMin: Int,
        crossMin: Int,
        mainMax: Int,
        crossMax: Int,
        spacing: Int,
        scope: MeasureScope,
        measurables: List<*>,
        placeables: Array<Placeable?>,
        count: Int,
    ): MeasureResult {
        val sizes = IntArray(count)
        var mainSize = spacing * (count - 1).coerceAtLeast(0)
        var crossSize = crossMin
        for (i in 0 until count) {
            val placeable = (measurables[i] as Measurable).measure(Constraints(maxWidth = crossMax, maxHeight = mainMax))
            placeables[i] = placeable
            sizes[i] = policy.e(placeable)
            mainSize += sizes[i]
            crossSize = maxOf(crossSize, policy.d(placeable))
        }
        mainSize = mainSize.coerceIn(mainMin, mainMax)
        val positions = IntArray(count)
        policy.c(mainSize, scope, sizes, positions)
        return policy.b(placeables, scope, positions, mainSize, crossSize.coerceAtMost(crossMax))
    }
}
