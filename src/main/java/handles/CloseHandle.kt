package handles

import androidx.compose.runtime.mutableStateOf

/** Whether a closable dialog is open. */
class CloseHandle {
    val open = mutableStateOf(true)

    fun close() {
        open.value = false
    }
}
