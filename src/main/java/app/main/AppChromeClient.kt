/*
 * Handles WebView chrome events for one app session. Pop-up window requests are refused, load
 * progress is forwarded through WebViewCallback with the session, and both a window close and a
 * console message about script-closed windows pop the session's back stack.
 */
package app.main

import android.os.Message
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.connectivity.AppSession
import app.connectivity.WebViewCallback

class AppChromeClient(private val host: AppSession) : WebChromeClient() {

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        // Returning false declines every new-window request, so no child WebView is created.
        return false
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        WebViewCallback(9, host).invoke(newProgress)
    }

    override fun onCloseWindow(window: WebView) {
        super.onCloseWindow(window)
        host.eventSink?.popBackStack()
        Log.d("close", "Close the current window")
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {

        val logMsg = consoleMessage.message()
        // This matches console text containing the phrase. Unless the previous route is
        // splashScreen, the current screen is popped, which keeps the pop from returning to the
        // splash.
        if (logMsg.contains("Scripts may close only")) {
            val isSplash =
                host.eventSink?.previousBackStackEntry?.destination?.route == "splashScreen"
            if (!isSplash)
                host.eventSink?.popBackStack()
        }
        return super.onConsoleMessage(consoleMessage)
    }
}
