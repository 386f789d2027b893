package app.connectivity

import com.evrodex.common_method_util.CommonMethodsUtil
import org.json.JSONObject

/** Something fed with the session's live data: each value is posted to the main page's message listeners. */
interface DataListener {
    fun onData(value: Any?) {
        CommonMethodsUtil.dataObject?.webView()?.evaluateJavascript("window.postMessage(${JSONObject.quote(value.toString())}, '*')", null)
    }
}
