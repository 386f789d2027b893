package app.connectivity

import android.webkit.ValueCallback

/**
 * Receives the page's answer to whether it defines handleKeyEvent; when it does, the key is handed
 * to it. Any other answer drops only this key: the next one asks again.
 */
class KeyEventCallback(private val injector: KeyEventInjector, private val keyName: String, private val keyCode: Int) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        injector.pending = false
        if (value == "true") {
            injector.dataObject.webView()?.evaluateJavascript("handleKeyEvent('$keyName', $keyCode)", null)
        }
    }
}
