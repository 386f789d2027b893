// Stand-in for the shrinker's name in package G that the merged library code in CaseFunction
// (case 8) uses. Compile-only: that code is never called.
package G

/** A lazy-layout type whose library type is unknown; only cast to. */
interface i0_2
