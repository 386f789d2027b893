package gestures

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.connectivity.AppSession
import app.connectivity.WebRefreshLayout

/** Hands each pull to the main screen's refresh gate, which reloads the page. */
class RefreshHandler(private val session: AppSession, private val layout: WebRefreshLayout) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        session.uiState.refreshRequests.intValue++
    }
}
