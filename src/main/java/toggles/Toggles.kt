package toggles

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import functions.ActionBlock

object Toggles {
    @Composable
    @JvmStatic
    fun toggle(checked: Boolean, onToggle: ActionBlock = ActionBlock { Unit }) {
        Switch(checked = checked, onCheckedChange = { onToggle.invoke() })
    }
}
