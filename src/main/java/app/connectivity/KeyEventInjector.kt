package app.connectivity

class KeyEventInjector(
    val dataObject: AppSession
) {
    var pending = false
    var active = true

    // Asks the page whether handleKeyEvent exists; KeyEventCallback handles the answer.
    fun injectKeyEvent(keyCode: Int, keyName: String) {
        // Nothing runs if webView() returns null; the answer arrives later through the callback.
        dataObject.webView()?.evaluateJavascript(
            "typeof handleKeyEvent === 'function'",
            KeyEventCallback(this, keyName, keyCode)
        )
    }
}
