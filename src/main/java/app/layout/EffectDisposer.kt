package app.layout

import androidx.compose.runtime.DisposableEffectResult
import app.connectivity.AppSession
import app.main.SessionObserver

/** Ends a screen effect: stops its observer of the activity's lifecycle events. */
class EffectDisposer(private val kind: Int, private val session: AppSession, private val observer: SessionObserver) : DisposableEffectResult {
    override fun dispose() {
        session.lifecycleRef?.lifecycle?.removeObserver(observer)
    }
}
