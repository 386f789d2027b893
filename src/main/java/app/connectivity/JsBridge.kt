package app.connectivity

import android.webkit.JavascriptInterface
import com.evrodex.common_method_util.CommonMethodsUtil

/**
 * The bridge from the page to the app, registered as "WebToNativeInterface". Each call runs the
 * matching native action on the UI thread.
 */
class JsBridge {
    private fun run(actionId: Int) {
        val session = CommonMethodsUtil.dataObject ?: return
        session.activity.runOnUiThread { DataObjectAction(actionId, session).invoke() }
    }

    @JavascriptInterface fun enableKiosk() = run(0)
    @JavascriptInterface fun openChat() = run(2)
    @JavascriptInterface fun goBack() = run(3)
    @JavascriptInterface fun hideSheet() = run(4)
    @JavascriptInterface fun openPanel() = run(6)
    @JavascriptInterface fun closeScreen() = run(7)
}
