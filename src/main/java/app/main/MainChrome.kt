package app.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.connectivity.AppSession
import app.connectivity.SheetStateHolder
import app.sheet.SheetController
import functions.CoroutineBlock
import sheet.BottomSheetController

/** What the config adds over the main web view: the session content (sheet and bottom bar). */
@Composable
fun MainChrome(session: AppSession) = Draw(IntAction(session, 0))

/** Runs a Java content block here, with this place's composer. */
@Composable
internal fun Draw(block: CoroutineBlock) {
    block.invoke(currentComposer, 0)
}

/** Once per session: the config's sheet shows when it has items; its controller hands on to the shown state. */
internal fun openConfigSheet(session: AppSession) {
    if (session.sheetState != null) return
    val sheet = session.appConfig().sheet
    session.sheetState = SheetStateHolder(SheetController(BottomSheetController.isVisible))
    BottomSheetController.config = sheet
    BottomSheetController.isVisible.value = !sheet?.items.isNullOrEmpty()
}
