package painting

import androidx.compose.ui.graphics.painter.Painter

/** A painter handed between the Java content blocks and the image composables. */
class ImagePainter(@JvmField val painter: Painter)
