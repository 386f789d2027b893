package gestures

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.connectivity.AppSession
import app.connectivity.WebRefreshLayout
import app.connectivity.WebViewCallback

/** Reloads the page when the user pulls to refresh. */
class RefreshHandler(private val session: AppSession, private val layout: WebRefreshLayout) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        WebViewCallback(13, session).invoke(session.webView()?.url)
    }
}
