package app.sheet

import androidx.compose.runtime.MutableState

/** Shows and hides the config-driven sheet. */
class SheetController(var visible: MutableState<Boolean>?)
