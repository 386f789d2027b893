// Stand-in for the shrinker's name in package J0 (androidx.compose.ui.node) that the merged
// library code in BranchedInvoker (kind 3) uses. Compile-only: that code is never called.
package J0

/** The node-side MeasureScope (internal to compose-ui). */
interface O_2 : H0.L_2
