// Stand-in for the shrinker's name in package E that the merged library code in CaseFunction (the
// secondary constructor) uses. Compile-only: that code is never called.
package E

/** A lazy-layout type whose library type is unknown; only passed, never used. */
interface q_2
