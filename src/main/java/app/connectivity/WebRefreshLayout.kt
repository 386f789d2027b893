package app.connectivity

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The pull-to-refresh container around the main web view. */
class WebRefreshLayout(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs)

/** A refresh starts only when the web view is scrolled to its top. */
class ScrollUpCallback(private val session: AppSession, private val kind: Int) : SwipeRefreshLayout.OnChildScrollUpCallback {
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: android.view.View?): Boolean =
        session.webView()?.canScrollVertically(-1) ?: false
}

/** The listener of a disabled layout: it only ends a refresh that was started. */
class IdleRefreshListener(private val kind: Int, private val layout: WebRefreshLayout) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        layout.isRefreshing = false
    }
}
