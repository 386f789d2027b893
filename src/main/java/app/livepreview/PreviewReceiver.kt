package app.livepreview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import layout.LayoutCallback

/**
 * Hands a received intent to the host right away when the config flag is set;
 * otherwise keeps the intent and passes the host's pending URL to the callback.
 */
class PreviewReceiver(
    val host          : PreviewHost,
    val callback      : LayoutCallback,
) : BroadcastReceiver() {
    override fun onReceive(ctxt: Context, intent: Intent) {
        if (host.session.config().handleIntentsDirectly == true) {
            host.dispatch(host.parse(intent))
        } else {
            host.pendingIntent = intent
            host.pendingUrl?.let { callback(it) }
        }
    }
}
