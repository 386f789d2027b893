package app

import android.bluetooth.BluetoothAdapter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.connectivity.AppJsInterface
import app.connectivity.JsBridge
import app.connectivity.SheetStateHolder
import app.main.HeightChangeListener
import app.sheet.SheetController
import com.evrodex.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

/** The page features of the main web view: print, native actions, keys, UPI return, overlay. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageFeaturesTest.Printer::class, PageFeaturesTest.PrintableWebView::class])
class PageFeaturesTest {
    /** The system's print service: keeps the document it was given. */
    @Implements(PrintManager::class)
    class Printer {
        @Implementation fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? = null.also { document = adapter }
        companion object { var document: PrintDocumentAdapter? = null }
    }

    /** A web view that renders a print document, as a real one does. */
    @Implements(WebView::class)
    class PrintableWebView : ShadowWebView() {
        @Implementation fun createPrintDocumentAdapter(name: String) = object : PrintDocumentAdapter() {
            override fun onLayout(a: PrintAttributes?, b: PrintAttributes?, c: android.os.CancellationSignal?, d: LayoutResultCallback?, e: android.os.Bundle?) {}
            override fun onWrite(a: Array<out PageRange>?, b: android.os.ParcelFileDescriptor?, c: android.os.CancellationSignal?, d: WriteResultCallback?) {}
        }
    }

    private val controller = AppHost.mainScreen()
    private val activity = controller.get()
    private val session = activity.dataObject
    private val web = session.webView()!!
    private val page get() = shadowOf(web)

    private fun open(url: String) = page.webViewClient.shouldOverrideUrlLoading(web, AppHost.request(url))

    @Test
    fun printFromPage() {
        (page.getJavascriptInterface("AppInterfaceFunction") as AppJsInterface).print()
        assertTrue(page.lastLoadedUrl.startsWith("javascript:"))
        Printer.document!!.onFinish()
        assertEquals("Print Completed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun nativeActionsFromPage() {
        val bridge = page.getJavascriptInterface("WebToNativeInterface") as JsBridge
        assertFalse(bridge.isKioskOn())
        activity.startLockTask()
        assertTrue(bridge.isKioskOn())
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        assertTrue(bridge.isBluetoothEnabled())
        assertTrue(bridge.getAppConfig()!!.contains(session.url))
        bridge.openChat()
        bridge.openPanel()
        assertEquals(1, session.orufyConnectHandlerUtil!!.conversationsShown)
        assertSame(session, session.panel!!.handled)
        val sheetShown = mutableStateOf(true)
        session.sheetState = SheetStateHolder(SheetController(sheetShown))
        bridge.hideSheet()
        assertFalse(sheetShown.value)
        // Back goes back in the page while it has history, else clears the indicators.
        page.setCanGoBack(true)
        bridge.goBack()
        assertEquals(1, page.goBackInvocations)
        page.setCanGoBack(false)
        session.uiState.isLoading.value = true
        bridge.goBack()
        assertEquals(1, page.goBackInvocations)
        assertFalse(session.uiState.isLoading.value)
        // Close goes back a screen; with none to go back to the activity finishes.
        bridge.closeScreen()
        assertFalse(activity.isFinishing)
        bridge.closeScreen()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun hardwareKeysToPage() {
        val question = "typeof handleKeyEvent === 'function'"
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        assertEquals(question, page.lastEvaluatedJavascript)
        page.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertEquals("handleKeyEvent('${KeyEvent.keyCodeToString(KeyEvent.KEYCODE_A)}', 29)", page.lastEvaluatedJavascript)
        // A key asked while the page had no handleKeyEvent is dropped; the next one reaches it.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B))
        page.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        assertEquals(question, page.lastEvaluatedJavascript)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C))
        page.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertEquals("handleKeyEvent('${KeyEvent.keyCodeToString(KeyEvent.KEYCODE_C)}', 31)", page.lastEvaluatedJavascript)
    }

    @Test
    fun upiReturnReloadsAnUnchangedPage() {
        assertTrue(open("upi://pay?pa=shop@bank"))
        assertEquals("upi://pay?pa=shop@bank", shadowOf(activity.application).nextStartedActivity.dataString)
        controller.pause().resume()
        AppHost.idle(7000)
        assertEquals(0, page.reloadInvocations)
        AppHost.idle(1000)
        assertEquals(1, page.reloadInvocations)
        // The payment page moved on by itself: no reload.
        open("upi://pay?pa=shop@bank")
        controller.pause().resume()
        web.loadUrl("https://example.com/paid")
        AppHost.idle(8000)
        assertEquals(1, page.reloadInvocations)
    }

    /** A frame of the window: the drawing pass lays Compose's views out. */
    private fun frame() = activity.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }

    /** The soft keyboard covers [px] of the window's bottom (0: it is down), as the system reports it to the window. */
    private fun keyboard(px: Int) {
        val ime = WindowInsetsCompat.Type.ime()
        ViewCompat.dispatchApplyWindowInsets(activity.window.decorView,
            WindowInsetsCompat.Builder().setInsets(ime, Insets.of(0, 0, 0, px)).setVisible(ime, px > 0).build())
        frame()
    }

    @Test
    fun keyboardOverThePageKeepsTheFocusedFieldVisible() {
        // Turned, the app's window goes edge to edge: the keyboard covers the page instead of resizing it.
        controller.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        val heights = session.viewState
        // Raised while the page loads: the overlay's height waits for the page.
        session.uiState.isLoading.value = true
        keyboard(300)
        assertEquals(300, heights.pendingHeight.value)
        assertEquals(0, heights.publishedHeight.value)
        session.uiState.isLoading.value = false
        AppHost.idle(100)
        assertEquals(300, heights.publishedHeight.value)
        // Over 200 dp the focused field is probed and the page moved up above the keyboard.
        assertTrue(page.lastEvaluatedJavascript.contains("document.activeElement"))
        page.lastEvaluatedJavascriptCallback.onReceiveValue("${web.height}")
        AppHost.idle(100)
        assertEquals(-300f, session.cachedView!!.translationY)
        keyboard(0)
        AppHost.idle(100)
        assertEquals(0, heights.publishedHeight.value)
        assertEquals(0f, session.cachedView!!.translationY, 0f)
    }

    @Test
    fun overlayOfKindZeroActsOnlyWhileItsContainerHoldsViews() {
        val overlay = View(activity).apply { layout(0, 0, 100, 300) }
        val listener = HeightChangeListener(activity, session, mutableStateOf(true), 0)
        listener.onLayoutChange(overlay, 0, 0, 100, 300, 0, 0, 0, 0)
        assertEquals(0, session.viewState.publishedHeight.value)
        session.overlayContainer!!.addView(View(activity))
        listener.onLayoutChange(overlay, 0, 0, 100, 300, 0, 0, 0, 0)
        assertEquals((300 / activity.resources.displayMetrics.density).toInt(), session.viewState.publishedHeight.value)
    }
}
