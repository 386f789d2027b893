package sheet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.config.ItemList

/** The config-driven modal sheet: whether it shows and what it shows. */
object BottomSheetController {
    val isVisible: MutableState<Boolean> = mutableStateOf(false)
    var config: ItemList? = null
}
