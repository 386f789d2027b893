/*
 * Wraps the web view's print adapter. Every print-framework callback is forwarded unchanged; only
 * onFinish adds work, running PrintTask 1 once the wrapped adapter has finished.
 */
package app.connectivity

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter

/** Hands printing to the web view's adapter and shows the completion toast when the job ends. */
class PrintCallback(
    private val adapter: PrintDocumentAdapter,
    private val manager: AppJsInterface,
    private val kind: Int,
) : PrintDocumentAdapter() {
    override fun onStart() = adapter.onStart()

    override fun onLayout(oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?, cancellationSignal: CancellationSignal?, callback: LayoutResultCallback?, extras: Bundle?) =
        adapter.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras)

    override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor?, cancellationSignal: CancellationSignal?, callback: WriteResultCallback?) =
        adapter.onWrite(pages, destination, cancellationSignal, callback)

    override fun onFinish() {
        adapter.onFinish()
        // Called directly rather than posted, so it runs on the thread that delivered onFinish,
        // after the wrapped adapter's cleanup.
        PrintTask(manager, 1).run()
    }
}
