package app.main

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.connectivity.AppSession

/** The bottom navigation bar drawn from the config's navigation items. */
object BottomBar {
    @Composable
    @JvmStatic
    fun barItem(title: String, session: AppSession, bottomPadding: Float, visible: Boolean) {
        if (visible) Text(title, Modifier.padding(bottom = bottomPadding.dp))
    }

    @Composable
    @JvmStatic
    fun barContent(session: AppSession, selected: Int, modifier: Modifier) {
        Row(modifier) {
            session.appConfig().navigation?.items?.forEach { barItem(it.title ?: "", session, 4f, true) }
        }
    }
}
