// Stand-in for the shrinker's name in package C (a merged lambda class) that the merged library
// code in BranchedInvoker (kind 8) uses. Compile-only: that code is never called; TODO() marks
// the merged lambda's work.
package C

import androidx.compose.runtime.DisposableEffectResult

/** Merged DisposableEffect result: kind 11 removes observer [second] from the LiveData [first]. */
class y0_2(kind: Int, first: Any?, second: Any?) : DisposableEffectResult {
    override fun dispose(): Unit = TODO()
}
