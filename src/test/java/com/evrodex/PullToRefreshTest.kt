/*
 * Checks four things about pull-to-refresh. It is enabled on an internal page. A pull keeps the
 * session refreshing until the page finishes. Returning from another screen starts no refresh. An
 * external page disables the pull.
 */
package com.evrodex

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PullToRefreshTest {
    @Test
    fun pullReloadsTheAppsOwnPagesOnly() {
        val activity = PageHost.mainScreen()
        val session = activity.dataObject
        val webView = AppHost.webView(activity)!!
        val layout = session.refreshLayout!!
        PageHost.pageLoad(webView, "https://www.example.com/")
        assertTrue(layout.isEnabled)

        // The user pulls: the layout shows its spinner and calls its listener.
        layout.isRefreshing = true
        // The listener is private to SwipeRefreshLayout, so reflection reads mListener to fire
        // onRefresh the way a pull would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppHost.idle(100)
        assertTrue(session.uiState.isRefreshing.value)
        assertTrue(layout.isRefreshing)
        // Finishing the current URL ends the refresh and turns the layout's spinner off.
        shadowOf(webView).webViewClient.onPageFinished(webView, webView.url)
        AppHost.idle(100)
        assertFalse(layout.isRefreshing)
        // Back on the main screen from another, with no new pull: nothing refreshes.
        session.navController!!.navigate("onboardingScreen")
        AppHost.idle(100)
        session.navController!!.popBackStack()
        AppHost.idle(100)
        assertFalse(session.uiState.isRefreshing.value)

        PageHost.pageLoad(webView, "https://www.other.org/")
        assertFalse(layout.isEnabled)
    }
}
