/*
 * A close-only dialog driven by a CloseHandle's open state.
 */
package dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import handles.CloseHandle

object DialogScreens {
    @Composable
    @JvmStatic
    fun closeDialog(handle: CloseHandle = CloseHandle()) {
        // Both the button and a dismissal set open to false, which removes the dialog on
        // recomposition.
        if (handle.open.value) {
            AlertDialog(
                onDismissRequest = { handle.close() },
                confirmButton = { TextButton(onClick = { handle.close() }) { Text("Close") } },
            )
        }
    }
}
