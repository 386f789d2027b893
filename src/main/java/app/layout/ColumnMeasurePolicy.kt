/*
 * Column measure policy: f unpacks four ints from the packed Long n and converts the arrangement's
 * spacing through the L_2 scope. It then passes these values, the measurables and an empty array
 * to RowColumnMeasurement.measure, together with itself. Its other overrides build a packed value
 * from four ints, create the result through ChildMeasureState and l.j0, position items through
 * verticalArrangement, and read each item's l and m. The only state is the two constructor fields,
 * which equals, hashCode and toString all use.
 */
package app.layout

import H0.J_2
import H0.K_2
import H0.L_2
import H0.V_2
import H0.e0
import H0.j0
import H0.l
import H0.m
import androidx.compose.ui.BiasAlignment

class ColumnMeasurePolicy(
   val verticalArrangement: VerticalArrangement,
   val horizontalAlignment: BiasAlignment.Horizontal
) : J_2, RowColumnMeasurePolicy {

   override fun a(
      i: Int,
      i1: Int,
      i2: Int,
      z: Boolean
   ): Long {
      // z picks t4.g_2.H over e1.b_2.a; both receive 0 first, then i2, i, i1 in that order.
      return if (!z) e1.b_2.a(0, i2, i, i1) else t4.g_2.H(0, i2, i, i1)
   }

   override fun b(
      items: Array<V_2?>,
      l: L_2,
      p2: IntArray,
      width: Int,
      height: Int
   ): K_2 {
      // ChildMeasureState captures the items, this policy, the height, the scope and p2; it is
      // handed to l.j0 along with height, width and an empty map.
      val outer1 = ChildMeasureState(
         items,
         this,
         height,
         l,
         p2
      )
      return l.j0(height, width, emptyMap(), outer1)
   }

   override fun c(
      totalSize: Int,
      density: L_2,
      list: IntArray,
      oPositions: IntArray
   ) {
      // Positions come entirely from verticalArrangement, which fills oPositions from the sizes in
      // list within totalSize.
      verticalArrangement.arrange(totalSize, density, list, oPositions)
   }

   /**
    * d and e read the item's l and m fields directly.
    */
   override fun d(e: V_2): Int {
      return e.l
   }

   override fun e(e: V_2): Int {
      return e.m
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ColumnMeasurePolicy) return false

      return verticalArrangement == other.verticalArrangement &&
         horizontalAlignment == other.horizontalAlignment
   }

   override fun f(
      l: L_2,
      measurables: List<*>,
      n: Long
   ): K_2 {
      val k = e1.a_2.i(n)
      val l2 = e1.a_2.j(n)
      val measurableCount = e1.a_2.g(n)
      // This local Int shadows the horizontalAlignment property for the rest of f.
      val horizontalAlignment = e1.a_2.h(n)
      val verticalSizeKeepCalling = l.e0(verticalArrangement.spacing())
      val j = measurables.size
      // The array starts with j null slots, one for each measurable.
      return RowColumnMeasurement.measure(
         this,
         k, l2, measurableCount, horizontalAlignment,
         verticalSizeKeepCalling,
         l, measurables,
         arrayOfNulls<V_2>(j),
         j
      )
   }

   override fun hashCode(): Int {
      // Combines the two fields that equals compares, using the bias of the alignment.
      var int0 = (verticalArrangement.hashCode() * 31)
      int0 = int0 + (horizontalAlignment).bias.hashCode()
      return int0
   }

   override fun toString(): String {
      return "ColumnMeasurePolicy(" +
         "verticalArrangement=" +
         this@ColumnMeasurePolicy.verticalArrangement +
         ", horizontalAlignment=" +
         this@ColumnMeasurePolicy.horizontalAlignment +
         ")"
   }
}
