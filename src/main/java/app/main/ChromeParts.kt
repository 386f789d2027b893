package app.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.SheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.config.ItemList
import app.connectivity.AppSession
import app.connectivity.DataObjectAction
import app.web.WebNavigation
import com.evrodex.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The busy indicator over the main screen. */
@Composable
fun ProgressIndicatorContent(session: AppSession) {
    if (session.uiState.isLoading.value) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}

/**
 * The config-driven sheet: the action row (one option per configured item, at most three, in the
 * sheet's colour) and their labels. Every way out hides the sheet through DataObjectAction 4;
 * renderTopBar keeps the shown sheet's state, the one handed on here only runs the hide first.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.BottomSheetContent(color: Color, config: ItemList, session: AppSession, activity: MainActivity) {
    val count = config.items?.size ?: 0
    val shown = remember(count) { List(3) { mutableStateOf(it < count) } }
    CompositionLocalProvider(LocalContentColor provides color) {
        ActionSheetContent(
            shown[0], { DataObjectAction(4, session).invoke() }, session, rememberCoroutineScope(),
            rememberModalBottomSheetState(skipPartiallyExpanded = true), remember { mutableStateOf(false) }, shown[1], shown[2],
        )
    }
    config.items?.take(3)?.forEachIndexed { i, item -> Draw(StringAction(i, item.title ?: "", true, 0, 0)) }
}

/** Option [index] opens the page of the configured item [index]; [stateSlot] records that an option was taken. */
@OptIn(ExperimentalMaterial3Api::class)
fun SheetOptionClick(onDismiss: () -> Unit, session: AppSession, scope: CoroutineScope, stateSlot: MutableState<Boolean>, sheetState: SheetState, index: Int): () -> Unit = {
    stateSlot.value = true
    session.appConfig().sheet?.items?.getOrNull(index)?.url?.let { WebNavigation.loadUrl(session, it) }
    scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
}

/** The confirm button closes the sheet. */
@OptIn(ExperimentalMaterial3Api::class)
fun SheetConfirmClick(
    session: AppSession, scope: CoroutineScope, onDismiss: () -> Unit, stateSlot: MutableState<Boolean>,
    shareState: MutableState<Boolean>, dismissState: MutableState<Boolean>, sheetState: SheetState,
): () -> Unit = {
    scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
}

/** Options are round tiles in the content colour (ColorContent 0); the confirm button is a check mark. */
@Composable
fun SheetOptionIcon(index: Int) {
    if (index < 3) Draw(ColorContent("#%08X".format(LocalContentColor.current.toArgb()), 0))
    else Icon(Icons.Filled.Check, contentDescription = null)
}
