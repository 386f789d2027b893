/*
 * Checks that full page progress injects the media-tracking script, and that a pendingScript set
 * on the session is evaluated when a page load finishes.
 */
package com.evrodex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PendingScriptTest {
    @Test
    fun mediaTrackingAndPendingScriptGoIntoTheLoadedPage() {
        val activity = PageHost.mainScreen()
        val webView = AppHost.webView(activity)!!
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.startsWith("var mediaElement;mediaCheck();"))

        // It is set after the media script ran, so the last evaluated script must come from the
        // page load.
        activity.dataObject.pendingScript = "document.body.dataset.app = 'evrodex'"
        PageHost.pageLoad(webView, "https://www.example.com/")
        assertEquals("document.body.dataset.app = 'evrodex'", shadowOf(webView).lastEvaluatedJavascript)
    }
}
