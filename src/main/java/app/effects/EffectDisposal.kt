package app.effects

import androidx.compose.runtime.DisposableEffectResult

/** The result of a DisposableEffect that has nothing to undo. */
class EffectDisposal(val kind: Int) : DisposableEffectResult {
    override fun dispose() {}
}
