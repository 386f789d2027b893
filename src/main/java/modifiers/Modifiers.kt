/*
 * Exposes the empty Modifier as a static field for Java callers.
 */
package modifiers

import androidx.compose.ui.Modifier

object Modifiers {
    @JvmField
    val EMPTY: Modifier = Modifier
}
