/*
 * Builds the sheet body as a 200dp column whose row shows up to four equal-width icon buttons.
 * Three option buttons appear only while their flag (dismissState, shareState, tertiaryState) is
 * true, and each passes its index 0, 1 or 2 with stateSlot to SheetOptionClick. The last button is
 * always shown and passes the share and dismiss flags to SheetConfirmClick. Because the flags are
 * read through MutableState, changing one recomposes the row and adds or removes its button.
 */
package app.main

import app.connectivity.AppSession
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

// Content of the modal bottom sheet: a title and a row of action buttons
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.ActionSheetContent(
    dismissState: MutableState<Boolean>,
    onDismiss: () -> Unit,
    host: AppSession,
    scope: CoroutineScope,
    sheetState: SheetState,
    stateSlot: MutableState<Boolean>,
    shareState: MutableState<Boolean>,
    tertiaryState: MutableState<Boolean>
) {
    // The fixed 200dp height leaves room for the 41dp title and the 70dp row plus padding;
    // children stack from the top and are centred horizontally.
    Column(
        Modifier.fillMaxWidth().height(200.dp).padding(16.dp),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        Text(
            text = "Choose an action",
            modifier = Modifier.fillMaxWidth().padding(start = 10.dp).height(41.dp),
            color = Color.Black,
            fontSize = 20.sp
        )
        // Every visible button sits in a Box with weight 1f, so the row splits evenly among the
        // buttons shown. With all three flags true, each of the four boxes takes a quarter of the
        // width; with none true, the confirm button takes the full width.
        Row(
            Modifier.fillMaxWidth().height(70.dp),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // Reading dismissState.value here subscribes this composable, so the option appears or
            // disappears as soon as the flag changes.
            if (dismissState.value) {
                Box(Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.Center) {
                    IconButton(
                        onClick = remember(onDismiss, host, scope, sheetState) {
                            // Index 0 tells SheetOptionClick which option was tapped; the same
                            // index selects the matching icon below.
                            SheetOptionClick(onDismiss, host, scope, stateSlot, sheetState, 0)
                        },
                        modifier = Modifier.size(50.dp)
                    ) {
                        SheetOptionIcon(0)
                    }
                }
            }
            if (shareState.value) {
                Box(Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.Center) {
                    IconButton(
                        onClick = remember(onDismiss, host, scope, sheetState) {
                            SheetOptionClick(onDismiss, host, scope, stateSlot, sheetState, 1)
                        },
                        modifier = Modifier.size(63.dp)
                    ) {
                        SheetOptionIcon(1)
                    }
                }
            }
            if (tertiaryState.value) {
                Box(Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.Center) {
                    IconButton(
                        onClick = remember(onDismiss, host, scope, sheetState) {
                            SheetOptionClick(onDismiss, host, scope, stateSlot, sheetState, 2)
                        },
                        modifier = Modifier.size(63.dp)
                    ) {
                        SheetOptionIcon(2)
                    }
                }
            }
            // This box is not wrapped in a flag check, so the row always holds at least this
            // button.
            Box(Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.Center) {
                IconButton(
                    onClick = remember(shareState, dismissState, host, scope, sheetState, onDismiss) {
                        SheetConfirmClick(host, scope, onDismiss, stateSlot, shareState, dismissState, sheetState)
                    },
                    modifier = Modifier.size(60.dp)
                ) {
                    // Index 3 is used only for the icon; the click goes to SheetConfirmClick
                    // rather than SheetOptionClick.
                    SheetOptionIcon(3)
                }
            }
        }
    }
}
