/*
 * A modal bottom sheet wrapper for content written in Java.
 */
package sheets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import functions.CoroutineBlock

object Sheets {
    /** A modal sheet around composable content written in Java. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @JvmStatic
    fun sheet(visible: Boolean, content: CoroutineBlock) {
        // A dismissal changes nothing here, so hiding the sheet is up to the caller through
        // visible. The content gets the current composer and changed flags of 0.
        if (visible) ModalBottomSheet(onDismissRequest = {}) { content.invoke(currentComposer, 0) }
    }
}
