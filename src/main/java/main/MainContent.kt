package main

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.layout.CaseFunction

object MainContent {
    /** The licence-block screen: the static page that says the app can't be loaded. */
    @Composable
    fun showScreen(blockType: String) {
        AndroidView(factory = { CaseFunction(20).invoke(it) as View }, modifier = Modifier.fillMaxSize())
    }
}
