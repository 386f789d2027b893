/*
 * A Compose Image wrapper whose optional arguments fall back to Compose's usual defaults.
 */
package images

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import colors.TintFilter
import painting.ImagePainter

object Images {
    @Composable
    @JvmStatic
    fun image(
        painter: ImagePainter, contentDescription: String?, modifier: Modifier = Modifier, alignment: Alignment? = null,
        contentScale: ContentScale? = null, alpha: Float = 1f, colorFilter: TintFilter? = null,
    ) {
        // A null alignment becomes Center and a null scale becomes Fit. A TintFilter contributes
        // only its colour, applied through ColorFilter.tint, and with no filter the image draws as
        // painted.
        Image(
            painter.painter, contentDescription, modifier, alignment ?: Alignment.Center, contentScale ?: ContentScale.Fit, alpha,
            colorFilter?.let { ColorFilter.tint(Color(it.color.toULong())) },
        )
    }
}
