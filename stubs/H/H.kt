// Stand-in for the shrinker's name in package H (androidx.compose.foundation.pager) that the merged
// library code in CaseFunction (case 18) uses. Compile-only: that code is never called.
package H

import androidx.compose.foundation.pager.PagerState

/** The PagerState that PagerState's saver restores, with its page count from [pages]. */
class b_2(currentPage: Int, currentPageOffsetFraction: Float, private val pages: () -> Int) :
    PagerState(currentPage, currentPageOffsetFraction) {
    override val pageCount get() = pages()
}
