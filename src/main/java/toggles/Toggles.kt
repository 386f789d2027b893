/*
 * A Material switch whose handler gets no new value, so the caller flips checked itself.
 */
package toggles

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

object Toggles {
    @Composable
    @JvmStatic
    fun toggle(checked: Boolean, onToggle: () -> Any? = {}) {
        Switch(checked = checked, onCheckedChange = { onToggle.invoke() })
    }
}
