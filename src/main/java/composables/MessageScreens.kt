/*
 * Shows a one-button message dialog that keeps its open state in composition.
 */
package composables

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.connectivity.AppSession

object MessageScreens {
    @Composable
    @JvmStatic
    fun messageDialog(session: AppSession, title: String, message: String, button: String) {
        // Remembered, so once dismissed or confirmed the dialog stays closed for as long as this
        // call stays composed; the caller is not told.
        val open = remember { mutableStateOf(true) }
        if (open.value) {
            AlertDialog(
                onDismissRequest = { open.value = false },
                confirmButton = { TextButton(onClick = { open.value = false }) { Text(button) } },
                title = { Text(title) },
                text = { Text(message) },
            )
        }
    }
}
