/*
 * Static entry points to Compose size and padding modifiers for Java code.
 */
package app.layout

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The fill-max-size modifier, as a type Java code can name. */
class FillModifier(modifier: Modifier) : Modifier by modifier

object Sizes {
    /**
     * One shared instance, exposed as a static field.
     */
    @JvmField
    val fillMax = FillModifier(Modifier.fillMaxSize())

    /**
     * The Float is read as dp: 24f gives a 24 dp by 24 dp box.
     */
    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
}

object Paddings {
    @JvmStatic
    fun padding(modifier: Modifier, padding: Float): Modifier = modifier.padding(padding.dp)
}
