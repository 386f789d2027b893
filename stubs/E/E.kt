// Stand-ins for the shrinker's names in package E (androidx.compose.foundation.lazy) that the
// merged library code in CaseFunction (case 7 and the secondary constructor) uses. Compile-only:
// that code is never called.
package E

typealias y_2 = androidx.compose.foundation.lazy.LazyListState

/** A lazy-layout type whose library type is unknown; only passed, never used. */
interface q_2
