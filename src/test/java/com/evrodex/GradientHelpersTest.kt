/*
 * Tests the colour and CSS-gradient helpers of MainScreens directly, plus one launch that checks
 * the splash background colour drawn on a shadow canvas.
 */
package com.evrodex

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.Color
import app.main.GradientType.LINEAR
import app.main.GradientType.RADIAL
import app.main.MainScreens.buildGradientStops
import app.main.MainScreens.isValidGradientSyntax
import app.main.MainScreens.parseColorOrNull
import app.main.MainScreens.parsePercentage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The CSS gradient and colour helpers. */
@RunWith(RobolectricTestRunner::class)
class GradientHelpersTest {
    @Test
    fun theSplashIsDrawnOnItsRrggbbaaColour() {
        AppHost.online()
        AppHost.storeOtaConfig("""{"version":1,"homeUrl":"https://www.example.com/","splash":{"backgroundColor":"#FF000080"}}""")
        val activity = AppHost.launch().get()
        activity.dataObject.navController!!.navigate("splashScreen")
        AppHost.idle(1000)
        val root = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        root.draw(canvas)
        // The shadow canvas records each rect drawn; this collects the paint colour of each one.
        val drawn = shadowOf(canvas).run { (0 until rectPaintHistoryCount).map { getDrawnRect(it).paint.color } }
        // "#FF000080" read as RRGGBBAA is red at alpha 0x80, which as an ARGB int is 0x80FF0000.
        assertTrue(0x80FF0000.toInt() in drawn)
    }

    @Test
    fun gradientStopsFillMissingPositionsAndNeverDecrease() {
        val (a, b, c, d) = listOf(Color.Red, Color.Green, Color.Blue, Color.Black)
        fun assertStops(positions: FloatArray, colors: List<Color>, vararg given: Pair<Float?, Color>) {
            val stops = buildGradientStops(arrayListOf(*given))
            assertArrayEquals(positions, stops.map { it.first }.toFloatArray(), 1e-5f)
            assertEquals(colors, stops.map { it.second })
        }
        assertStops(floatArrayOf(), listOf())
        // Stops without positions are spread evenly, so three stops get 0, 0.5 and 1.
        assertStops(floatArrayOf(0f, 0.5f, 1f), listOf(a, b, c), null to a, null to b, null to c)
        // Extra stops at 0 and 1 repeat the first and last colours. The two missing positions
        // between 0.2 and 0.8 are spaced evenly, at 0.4 and 0.6.
        assertStops(floatArrayOf(0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f), listOf(a, a, b, c, d, d), 0.2f to a, null to b, null to c, 0.8f to d)
        // A position below the one before it is raised to that value, so 0.3 becomes 0.6 and the
        // positions never decrease.
        assertStops(floatArrayOf(0f, 0.6f, 0.6f, 1f), listOf(a, a, b, b), 0.6f to a, 0.3f to b)
    }

    @Test
    fun gradientSyntaxIsCheckedByItsType() {
        // Linear syntax accepts angles in any case and with a trailing space, turn and grad units,
        // and "to" directions, but not a radial shape.
        assertEquals(listOf(true, true, true, true, false), listOf("45DEG ", "0.5turn", "9grad", "to right", "circle").map { isValidGradientSyntax(it, LINEAR) })
        assertEquals(listOf(true, true, true, true, true, false), listOf("Circle", "ellipse", "at top", "50% at left", "closest-side", "45deg").map { isValidGradientSyntax(it, RADIAL) })
    }

    @Test
    fun percentagesAndColoursAreParsed() {
        // A percent sign divides by 100 and spaces around it are allowed. A bare number is kept as
        // it is, so "0.5" stays 0.5 and "75" stays 75.
        assertEquals(listOf(0.5f, 0.25f, 0.5f, 75f, null), listOf("50%", " 25 %", "0.5", "75", "half").map { parsePercentage(it) })
        // Eight digits are read as RRGGBBAA, so "#11223344" becomes ARGB 0x44112233. Six digits
        // give an opaque colour, and five give null.
        assertEquals(listOf(Color(0x44112233), Color(0xFF336699), null), listOf("#11223344", " #336699 ", "#12345").map { parseColorOrNull(it) })
    }
}
