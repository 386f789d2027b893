/*
 * A Material icon that takes its tint as a packed colour value.
 */
package icons

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import painting.ImagePainter

object TintedIcons {
    @Composable
    @JvmStatic
    fun icon(painter: ImagePainter, contentDescription: String?, modifier: Modifier = Modifier, tint: Long = Color.Unspecified.value.toLong()) {
        // The Long's bits are read back as a Color, and the Unspecified default draws the icon
        // untinted.
        Icon(painter.painter, contentDescription, modifier, Color(tint.toULong()))
    }
}
