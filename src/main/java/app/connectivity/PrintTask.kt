/*
 * A Runnable that, for kind 0, prepares the web view and starts a print job from its content; any
 * other kind shows a completion toast.
 */
package app.connectivity

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.widget.Toast
import app.print.PrintHelper

class PrintTask(
    private val manager: AppJsInterface, private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = manager
                val webView = checkNotNull(activity.dataObject.webView())
                // Injects a print-only style that makes the page background white before the print
                // adapter is created.
                webView.loadUrl("javascript:(function() {" + "var style = document.createElement('style');" + "style.type = 'text/css';" + "style.innerHTML = '@media print { body { background-color: #FFFFFF; } }';" + "document.head.appendChild(style);" + "})()")
                val printManager =
                    activity.context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                // The print helper is created only on the first run and kept on the interface
                // object for later runs.
                if (activity.printHelper == null) {
                    activity.printHelper = PrintHelper(activity.activity)
                }
                checkNotNull(activity.printHelper)
                // PrintHelper picks the media size for this context, and the job starts with these
                // attributes.
                val printAttributes =
                    PrintAttributes.Builder().setMediaSize(PrintHelper.mediaSize(activity.context)).build()
                val printAdapter =
                    checkNotNull(activity.dataObject.webView()).createPrintDocumentAdapter("W2N_DOC Document")
                printManager.print(
                    "W2N_DOC Document", PrintCallback(printAdapter, activity, 0), printAttributes
                )
            }

            else ->
                Toast.makeText(manager.context, "Print Completed", Toast.LENGTH_LONG).show()

        }
    }
}
