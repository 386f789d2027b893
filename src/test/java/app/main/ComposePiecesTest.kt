/*
 * Builds screens from BottomSheetTest's launch and item helpers and from the Java CoroutineBlock
 * kinds. It checks them through the semantics trees of every window, reading the texts shown and
 * sending clicks straight to a node's OnClick action. The click helper takes the first clickable
 * node where the node itself or one of its direct children passes the test, so a button can be
 * found by the label on its child node.
 */
package app.main

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.main.BottomSheetTest.Companion.item
import app.main.BottomSheetTest.Companion.launch
import com.evrodex.AppHost
import functions.CoroutineBlock
import handles.CloseHandle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import screens.DialogModel
import screens.ScreenModel

/** The bottom bar from the config's navigation, and what each Java content block draws. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComposePiecesTest {

    private fun click(test: (SemanticsNode) -> Boolean) {
        // Only direct children are checked, so a label nested deeper under the clickable node is
        // not found; first throws if nothing matches.
        AppHost.windows().flatMap { AppHost.nodes(it) }.first { SemanticsActions.OnClick in it.config && (it.children + it).any(test) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle(500)
    }

    private fun text(text: String) = { node: SemanticsNode -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    @Test
    fun navigationItemsMakeTheBottomBar() {
        // Two navigation items and one sheet item, with a bar colour that cannot be parsed.
        val activity = launch("""{ "items": [${item("Help")}] }""", """{ "items": [${item("Home")}, ${item("News")}], "primaryColor": "no" }""")
        assertTrue(AppHost.texts(activity).containsAll(listOf("Home", "News", "Help")))
        assertTrue(0xFF2563EB.toInt() in AppHost.pixels(activity.window.decorView)) // an unparsable colour gives the default blue
        click(text("News"))
        assertEquals("https://www.example.com/News", shadowOf(AppHost.webView(activity)).lastLoadedUrl)
    }

    @Test
    fun eachJavaKindDrawsItsPiece() {
        val activity = launch("{}", """{ "items": [${item("Home")}, ${item("News")}] }""")
        val session = activity.dataObject
        val handle = CloseHandle()
        var toggled = false
        val blocks = listOf<CoroutineBlock>(
            BoolAction(0, 0, "Sound", true), StringAction(0, "Label", true, 0, 0), ComposeAction(1, session, 0, 0), IntAction(session, 0, 0),
            DispatchAction(session, ScreenModel("Settings"), activity, { _: Any? -> null }, 0, 0),
            DispatchAction(session, DialogModel("Asked", "Sure?"), activity, { _: Any? -> null }, 0, 1),
            DispatchAction(session, "Note", "Saved", "Fine", 0, 2), ComposeAction(handle, 0, 0),
            BoolAction(true, BoolAction(0, 0, "In sheet", false), 0), StringAction(false, { toggled = true }, 0, 0),
        )
        // Each block is called directly with the current composer and 0, all inside one Column so
        // they are drawn together.
        activity.setContent { Column { blocks.forEach { it.invoke(currentComposer, 0) } } }
        AppHost.idle(1000)
        val texts = AppHost.texts(activity)
        // Passing texts.toString() as the message shows what was on screen when an expected text
        // is missing.
        assertTrue(texts.toString(), texts.containsAll(listOf("Sound: on", "Label", "News", "Home", "Settings", "Asked", "Sure?", "OK", "Note", "Saved", "Fine", "Close", "In sheet: off")))
        // Clicks the first node that carries a toggle state; the assertion below expects this
        // click to run the callback that sets toggled.
        click { SemanticsProperties.ToggleableState in it.config }
        click(text("Close"))
        assertTrue(toggled)
        // Close is expected to set the handle's open state to false.
        assertFalse(handle.open.value)
    }
}
