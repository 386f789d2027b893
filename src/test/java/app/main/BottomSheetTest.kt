/*
 * Launches the app with the bundled config's sheet and navigation replaced by test JSON, then
 * inspects the windows Android holds. The sheet is the newest root view that is not the activity's
 * decor view, and its Compose semantics tree gives its texts and buttons. The companion's launch
 * and item helpers are shared with ComposePiecesTest.
 */
package app.main

import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.connectivity.DataObjectAction
import com.evrodex.AppHost
import com.evrodex.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The config's sheet over the main screen, its action row, and hiding it (DataObjectAction 4). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BottomSheetTest {
    companion object {
        /** The app with the bundled config's sheet and navigation replaced, on the main screen. */
        fun launch(sheet: String, navigation: String = "{}"): MainActivity {
            val asset = AppHost.context.assets.open("appConfig.json").reader().readText()
            // This is a plain text replacement: if the asset's spacing differs from these
            // literals, the config is left unchanged and the sheet keeps its empty items.
            return AppHost.mainScreen(asset.replace("\"sheet\": { \"items\": [] }", "\"sheet\": $sheet").replace("\"navigation\": { \"items\": [] }", "\"navigation\": $navigation")).get()
        }

        fun item(name: String) = """{ "title": "$name", "url": "https://www.example.com/$name" }"""
    }

    /** The newest window over the activity's: its sheet. */
    private fun sheetWindow(activity: MainActivity): View? = AppHost.windows().lastOrNull { it != activity.window.decorView }

    /**
     * Buttons are found by their semantics role and come in tree order, parents first.
     */
    private fun buttons(window: View) = AppHost.nodes(window).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }

    @Test
    fun configSheetShowsInItsColourAndThePageHidesIt() {
        val activity = launch("""{ "items": [${item("Help")}], "primaryColor": "blue-ish" }""")
        assertTrue(AppHost.texts(activity).containsAll(listOf("Choose an action", "Help")))
        assertTrue(0xFF2563EB.toInt() in AppHost.pixels(sheetWindow(activity)!!)) // an unparsable colour gives the default blue
        // Action 4, run on the activity's session, is expected to dismiss the sheet, so its title
        // text disappears from every window.
        DataObjectAction(4, activity.dataObject).invoke()
        AppHost.idle(1000)
        assertFalse("Choose an action" in AppHost.texts(activity))
    }

    @Test
    fun optionsFollowTheItemsAndAnOptionOpensItsPage() {
        val activity = launch("""{ "items": [${item("a")}, ${item("b")}] }""")
        val buttons = buttons(sheetWindow(activity)!!)
        assertEquals(3, buttons.size) // an option per item, and the confirm button
        // The second button is item b's option; its click is expected to load b's URL and close
        // the sheet.
        buttons[1].config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle(1000)
        assertEquals("https://www.example.com/b", shadowOf(AppHost.webView(activity)).lastLoadedUrl)
        assertFalse("Choose an action" in AppHost.texts(activity))
    }
}
