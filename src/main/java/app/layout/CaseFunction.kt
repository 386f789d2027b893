/*
 * Runs a single-argument function picked by caseIndex: invoke casts its argument to the type that
 * case expects, then returns a value, a test result, a new object or Unit. The cases fall into
 * groups. Some read MeasuredItem fields, some test characters, some format map entries and lines,
 * and some build scroll states from two numbers. Others set up navigation pops that nest a second
 * CaseFunction for the inner builder, or build a WebView, JSON settings and disposal results. The
 * only state is caseIndex, so an instance can be reused.
 */
package app.layout

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectScope
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.effects.EffectDisposal
import kotlinx.serialization.json.JsonBuilder

// Runs one of several small lambdas, chosen by caseIndex.
class CaseFunction(val caseIndex : Int) : (Any?) -> Any? {

    // Always selects case 8; the arguments are not used.
    constructor(index: Int, source: E.q_2) : this(8)

    override fun invoke(o: Any?): Any? {
        // Each branch casts o first, so an argument of another type throws ClassCastException; any
        // index not listed falls to else, which expects a Char.
        return when (caseIndex) {

            1 -> (o as MeasuredItem).height
            0 -> (o as MeasuredItem).visible
            2 -> (o as MeasuredItem).index
            3 -> (o as MeasuredItem).positionInRoot
            // Cases 25 and 26 are the same test: '-' gives true, '+' gives false.
            25 -> (o as Char) == '-'
            26 -> (o as Char) == '-'
            // After the first comparison o is smart-cast to Char, so both 'T' and 't' give true
            // and any other char false.
            27 -> o as Char == 'T' || o == 't'
            28 -> o as Char == ':'
            29 -> o as Char == ':'

            // Cases 4 and 5 render an entry as seven spaces, key, colon, value; ("host", "x")
            // gives "       host: x", a null key or value prints as null, and a non-String one
            // throws.
            4 -> {
                val entry = o as Map.Entry<*, *>
                "       ${entry.key as String?}: ${entry.value as String?}"
            }
            5 -> {
                val entry = o as Map.Entry<*, *>
                "       ${entry.key as String?}: ${entry.value as String?}"
            }
            // Trims, then indents by four spaces: "  ab " becomes "    ab".
            6 -> "    ${(o as String).trim()}"

            // True only when the first key in the map's iteration order is "url"; an empty map
            // gives false because firstOrNull returns null.
            17 -> (o as Map<*, *>).keys.firstOrNull() == "url"

            7 -> {
                val list = o as List<*>
                // Element 0 becomes the first visible item index and element 1 its scroll offset,
                // so listOf(3, 120) gives a state at item 3 shifted by 120; casting through Number
                // accepts Int or Long.
                LazyListState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            9 -> {
                val list = o as List<*>
                // Same two-number layout as case 7, for a grid.
                LazyGridState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }

            19 -> o == null

            // The nested function, case 24, only sets inclusive to true.
            23 -> {
                (o as NavOptionsBuilder).popUpTo(0) { CaseFunction(24)(this) }
                Unit
            }
            24 -> {
                (o as PopUpToBuilder).inclusive = true
                Unit
            }
            // Cases 13 and 14 repeat case 23: pop up to destination id 0, with the nested case
            // setting inclusive so that destination is popped as well.
            13 -> {
                (o as NavOptionsBuilder).popUpTo(0) { CaseFunction(16)(this) }
                Unit
            }
            14 -> {
                (o as NavOptionsBuilder).popUpTo(0) { CaseFunction(15)(this) }
                Unit
            }
            15 -> {
                (o as PopUpToBuilder).inclusive = true
                Unit
            }
            16 -> {
                (o as PopUpToBuilder).inclusive = true
                Unit
            }

            22 -> {
                // The scope is only cast; the result is a new EffectDisposal built with 0.
                o as DisposableEffectScope
                EffectDisposal(0)
            }
            // Static error page shown when the app cannot be loaded.
            20 -> {
                val context = o as Context
                val view = WebView(context)
                // A plain WebViewClient keeps page loads inside this view.
                view.webViewClient = WebViewClient()
                // Scripts are off, so the page is static markup only.
                view.settings.javaScriptEnabled = false
                // Null base and history URLs; the inline HTML is passed as UTF-8.
                view.loadDataWithBaseURL(
                    null,
                    "\n<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n<meta charset=\"UTF-8\" />\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>\n<style>\n  * { margin: 0; padding: 0; box-sizing: border-box; }\n  html, body {\n    width: 100%;\n    height: 100%;\n  }\n  body {\n    background: #ffffff;\n    font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, sans-serif;\n    display: flex;\n    flex-direction: column;\n    align-items: center;\n    justify-content: center;\n    position: fixed;\n    top: 0; left: 0; right: 0; bottom: 0;\n  }\n  .icon-wrap {\n    width: 60px;\n    height: 60px;\n    border-radius: 50%;\n    background: #fcebeb;\n    display: flex;\n    align-items: center;\n    justify-content: center;\n    margin-bottom: 1.25rem;\n  }\n  .msg {\n    font-size: 14px;\n    color: #6b6b66;\n    line-height: 1.7;\n    text-align: center;\n    padding: 0 2rem;\n  }\n</style>\n</head>\n<body>\n  <div class=\"icon-wrap\">\n    <svg width=\"26\" height=\"26\" viewBox=\"0 0 24 24\" fill=\"none\"\n      stroke=\"#a32d2d\" stroke-width=\"2\">\n      <rect x=\"3\" y=\"11\" width=\"18\" height=\"11\" rx=\"2\"/>\n      <path d=\"M7 11V7a5 5 0 0 1 10 0v4\"/>\n    </svg>\n  </div>\n  <p class=\"msg\">\n    We're unable to load the app right now. Please try again later or Contact App Developer.\n  </p>\n</body>\n</html>\n",
                    "text/html",
                    "UTF-8",
                    null
                )
                // The view is returned unattached; the caller must place it.
                view
            }

            18 -> {
                val list = o as List<*>
                // Expects [Int, Float, Int] with direct casts, unlike the Number casts in cases 7
                // and 9, so a Long or Double element throws; the third element is supplied through
                // a lambda.
                H.b_2(list[0] as Int, list[1] as Float) { list[2] as Int }
            }

            8 -> {
                // Only checks the type; the secondary constructor always selects this case.
                o as G.i0_2
                Unit
            }

            10 -> {
                // The Int is ignored; the result is always an empty list.
                o as Int
                emptyList<Any?>()
            }

            11 -> {
                // The Int is ignored; the result is always -1.
                o as Int
                -1
            }

            12 -> {

                val current = o as JsonBuilder
                // Sets up a kotlinx.serialization Json builder so that unknown keys in the input
                // are skipped and lenient parsing accepts unquoted keys and strings.
                current.ignoreUnknownKeys = true
                current.isLenient = true
                Unit

            }

            21 -> {
                // Only casts to Boolean; the block ends in a declaration, so it yields Unit.
                val lastVisible = o as Boolean
            }

            else -> (o as Char) == ':'

        }
    }
}
