package colors

import androidx.compose.ui.graphics.Color

object ColorUtils {
    /** The packed Compose colour of an ARGB int. */
    @JvmStatic
    fun fromArgb(argb: Int): Long = Color(argb).value.toLong()
}

/** A tint: a packed Compose colour drawn over the image's shape (mode 5, SrcIn, the only one used). */
class TintFilter(val color: Long, val mode: Int)
