/*
 * Runs one of several session actions chosen by actionId and returns its result. Actions 0, 1 and
 * 5 yield a value: a kiosk manager, the Bluetooth adapter or the app config. The others act on the
 * WebView, the sheet, the panel or navigation and return Unit, and any actionId outside 0–6 takes
 * the last branch.
 */
package app.connectivity

import android.bluetooth.BluetoothManager
import android.content.Context
import app.sheet.SheetController

class DataObjectAction(val actionId: Int, val dataObject: AppSession) : (() -> Any?) {
    override fun invoke(): Any? = when (actionId) {
        0 -> KioskManager(dataObject)
        // The adapter is null on devices without Bluetooth, so callers can get null here.
        1 -> (dataObject.activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        2 -> {
            dataObject.orufyConnectHandlerUtil?.showConversation(dataObject.activity)
            Unit
        }
        3 -> {
            // Back steps through the WebView's own history first; only when it has none are the
            // refreshing and loading flags cleared.
            if (dataObject.webView() != null && dataObject.webView()!!.canGoBack()) {
                dataObject.webView()?.goBack()
            } else {
                dataObject.uiState.isRefreshing.value = false
                dataObject.uiState.isLoading.value = false
            }
            Unit
        }
        4 -> {
            if (dataObject.sheetState != null) {
                val controller = dataObject.sheetState!!.controller as SheetController?
                val isOpen = controller?.visible?.value ?: false
                if (isOpen) {
                    (dataObject.sheetState?.controller as SheetController?)?.visible?.value = false
                }
            }
            Unit
        }
        5 -> dataObject.appConfig()
        6 -> {
            dataObject.panel?.handle(dataObject)
            Unit
        }
        else -> {
            // 7
            if (dataObject.eventSink?.previousBackStackEntry?.destination == null) {
                // The activity finishes only when there is no screen to go back to. popBackStack() is
                // still called afterwards in both cases.
                dataObject.activity.finish()
            }
            dataObject.eventSink?.popBackStack()
            Unit
        }
    }
}
