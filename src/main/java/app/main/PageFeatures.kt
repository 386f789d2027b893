package app.main

import android.widget.FrameLayout
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.viewinterop.AndroidView
import app.connectivity.AppSession

/**
 * The main screen's overlay over the bottom of the page, as tall as what covers the page there: the
 * soft keyboard (the window's IME inset). Its height (dp) goes to the session's ViewState at once
 * while the page is shown, else stays pending until it is; above 200 dp the focused field of the
 * page is probed and the page moved up so that the field stays visible.
 */
@Composable
fun BoxScope.PageFeatures(session: AppSession) {
    val viewState = session.viewState
    val height = remember { mutableStateOf(0) }
    val scroll = rememberScrollState()
    val shown = remember { derivedStateOf { !session.uiState.isLoading.value } }
    LaunchedEffect(Unit) { viewState.publishedHeight.collect { height.value = it } }
    val pending = viewState.pendingHeight.collectAsState().value
    LaunchedEffect(shown.value, pending) {
        if (shown.value && pending != null) {
            viewState.overlayHeight.set(pending)
            viewState.publish()
        }
    }
    LaunchedEffect(height.value) {
        if (height.value <= 200) scroll.scrollTo(0)
        ActiveElementProbe(session, height, scroll, null).invoke(this, null)
    }
    LaunchedEffect(scroll.value) { session.cachedView?.translationY = -scroll.value.toFloat() }
    val keyboard = WindowInsets.ime
    AndroidView({ context ->
        FrameLayout(context).apply {
            session.overlayContainer = this
            session.overlayView = this
            addOnLayoutChangeListener(HeightChangeListener(context, session, shown, 1))
        }
    }, Modifier.align(Alignment.BottomCenter).fillMaxWidth().layout { measurable, constraints ->
        val covered = keyboard.getBottom(this)
        val placeable = measurable.measure(constraints.copy(minHeight = covered, maxHeight = covered))
        layout(placeable.width, covered) { placeable.place(0, 0) }
    })
}
