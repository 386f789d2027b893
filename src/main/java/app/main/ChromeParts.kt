package app.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.config.ItemList
import app.connectivity.AppSession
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

/** The config-driven sheet: one row per configured item. */
@Composable
fun ColumnScope.BottomSheetContent(color: Color, config: ItemList, session: AppSession, activity: MainActivity) {
    config.items?.forEach { Text(it.title ?: "", color = color) }
}

@OptIn(ExperimentalMaterial3Api::class)
fun SheetOptionClick(onDismiss: () -> Unit, session: AppSession, scope: CoroutineScope, stateSlot: MutableState<Boolean>, sheetState: SheetState, index: Int): () -> Unit = {
    stateSlot.value = index == 0
    scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
}

@OptIn(ExperimentalMaterial3Api::class)
fun SheetConfirmClick(
    session: AppSession, scope: CoroutineScope, onDismiss: () -> Unit, stateSlot: MutableState<Boolean>,
    shareState: MutableState<Boolean>, dismissState: MutableState<Boolean>, sheetState: SheetState,
): () -> Unit = {
    scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
}

@Composable
fun SheetOptionIcon(index: Int) {
    val icon = when (index) {
        0 -> Icons.Filled.Close
        1 -> Icons.Filled.Share
        2 -> Icons.Filled.Refresh
        else -> Icons.Filled.Check
    }
    Icon(icon, contentDescription = null)
}
