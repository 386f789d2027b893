package app

import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import app.connectivity.AppJsInterface
import app.connectivity.JsBridge
import app.connectivity.SheetStateHolder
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

/** The page features of the main web view: print (J10), native actions (J11), keys (J12), UPI return (J16), overlay (J18). */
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
        session.appState().kioskOn = true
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
        // Close pops the screens; with none left the activity finishes.
        bridge.closeScreen()
        assertFalse(activity.isFinishing)
        repeat(3) { bridge.closeScreen() }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun hardwareKeysToPage() {
        val question = "typeof handleKeyEvent === 'function'"
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        assertEquals(question, page.lastEvaluatedJavascript)
        page.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertEquals("handleKeyEvent('${KeyEvent.keyCodeToString(KeyEvent.KEYCODE_A)}', 29)", page.lastEvaluatedJavascript)
        // A page without handleKeyEvent gets no more keys.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B))
        val answer = page.lastEvaluatedJavascriptCallback.apply { onReceiveValue("false") }
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C))
        assertSame(answer, page.lastEvaluatedJavascriptCallback)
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

    @Test
    fun focusedFieldStaysAboveTallOverlay() {
        session.overlayContainer!!.addView(View(activity), ViewGroup.LayoutParams(-1, 300))
        frame()
        AppHost.idle(100)
        assertTrue(page.lastEvaluatedJavascript.contains("document.activeElement"))
        page.lastEvaluatedJavascriptCallback.onReceiveValue("${web.height}")
        AppHost.idle(100)
        assertEquals(-300f, session.cachedView!!.translationY)
    }

    @Test
    fun overlayHeightWhileLoadingVisibleAndHidden() {
        val view = session.overlayView as ViewGroup
        val heights = session.viewState
        // Laid out while the page loads (no idling: the spinner never settles): the height waits.
        session.uiState.isLoading.value = true
        view.addView(View(activity), ViewGroup.LayoutParams(-1, 120))
        frame()
        assertEquals(120, heights.pendingHeight.value)
        assertEquals(0, heights.publishedHeight.value)
        session.uiState.isLoading.value = false
        AppHost.idle(100)
        assertEquals(120, heights.publishedHeight.value)
        view.visibility = View.INVISIBLE
        view.requestLayout()
        frame()
        AppHost.idle(100)
        assertEquals(0, heights.publishedHeight.value)
    }
}
