package app.connectivity

import android.bluetooth.BluetoothAdapter
import android.webkit.JavascriptInterface
import app.config.AppConfig
import com.evrodex.common_method_util.CommonMethodsUtil
import kotlinx.serialization.json.Json

/**
 * The bridge from the page to the app, registered as "WebToNativeInterface". Questions are answered
 * at once; every other call runs the matching native action on the UI thread.
 */
class JsBridge {
    private fun get(actionId: Int): Any? = CommonMethodsUtil.dataObject?.let { DataObjectAction(actionId, it).invoke() }

    private fun run(actionId: Int) {
        val session = CommonMethodsUtil.dataObject ?: return
        session.activity.runOnUiThread { DataObjectAction(actionId, session).invoke() }
    }

    @JavascriptInterface fun isKioskOn() = (get(0) as KioskManager?)?.isKioskOn() == true
    @JavascriptInterface fun isBluetoothEnabled() = (get(1) as BluetoothAdapter?)?.isEnabled == true
    @JavascriptInterface fun openChat() = run(2)
    @JavascriptInterface fun goBack() = run(3)
    @JavascriptInterface fun hideSheet() = run(4)
    @JavascriptInterface fun getAppConfig() = (get(5) as AppConfig?)?.let { Json.encodeToString(it) }
    @JavascriptInterface fun openPanel() = run(6)
    @JavascriptInterface fun closeScreen() = run(7)
}
