package app.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.connectivity.AppSession
import app.web.WebNavigation

/** The bottom navigation bar drawn from the config's navigation items. */
object BottomBar {
    /** One item: the icon and label in white over the bar's colour; a tap opens the item's page. */
    @Composable
    @JvmStatic
    fun barItem(title: String, session: AppSession, bottomPadding: Float, visible: Boolean) {
        val url = session.appConfig().navigation?.items?.firstOrNull { it.title == title }?.url
        Column(
            Modifier.fillMaxWidth().clickable { url?.let { WebNavigation.loadUrl(session, it) } }.padding(bottom = bottomPadding.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Draw(ColorContent("#FFFFFF", 2, 0.toByte()))
            Draw(FloatAction(title, visible, "#FFFFFF", 0f, 0))
        }
    }

    /** The bar: the navigation colour (the sheet's default blue when it doesn't parse) behind one item per entry. */
    @Composable
    @JvmStatic
    fun barContent(session: AppSession, bottomPadding: Int, modifier: Modifier) {
        val navigation = session.appConfig().navigation
        val color = navigation?.primaryColor?.let { MainScreens.parseColorOrNull(it) } ?: Color(0xFF2563EB)
        Row(modifier.background(color), verticalAlignment = Alignment.CenterVertically) {
            navigation?.items?.forEachIndexed { i, item ->
                Box(Modifier.weight(1f)) { Draw(FloatAction(item.title ?: "", session, bottomPadding.toFloat(), true, 0, minOf(i, 2))) }
            }
        }
    }
}
