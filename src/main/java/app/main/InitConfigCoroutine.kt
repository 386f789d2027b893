/*
 * Prepares the session from its app config. It loads the OTA update config, starts refreshAppData
 * on a background IO scope, and then creates or toggles helpers and states for each config section
 * present. Everything is skipped while the live-preview activity is visible. Sections with null
 * settings or zero items leave their fields untouched, except passcode, whose absence clears the
 * stored passcode prefs.
 */
package app.main

import app.connectivity.AppSession
import app.connectivity.MenuState
import app.connectivity.SessionState
import app.connectivity.StatusBarUtil
import app.lifecycle.LifecycleHelper
import app.ota.OtaUpdateStore
import com.evrodex.common_method_util.CommonMethodsUtil
import com.evrodex.core_resources.app_config.AppConfigObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.ListenerHelper

fun initConfigCoroutine(host: AppSession) {
    // Returning here skips even busyState, so nothing is marked busy while the preview shows.
    if (CommonMethodsUtil.livePreviewActivityVisibleState) return
    host.busyState.value = true
    OtaUpdateStore.updateConfig = AppConfigObject.loadOtaUpdateConfig(host.context)
    // SupervisorJob keeps a failure in the launched refresh from cancelling the scope itself.
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    if (!CommonMethodsUtil.livePreviewActivityVisibleState)
        scope.launch {
            refreshAppData(host)
        }
    if (CommonMethodsUtil.livePreviewActivityVisibleState) return
    // The helper is created once and reused on later calls; only its enabled state is recomputed
    // from config each time.
    if (host.lifecycleHelper == null) {
        host.lifecycleHelper = LifecycleHelper(host.context, host)
    }
    if (host.config?.lifecycleEnabled == true)
        host.lifecycleHelper?.enable()
    else
        host.lifecycleHelper?.disable()
    // set passcode state
    if (host.config?.passcode?.settings != null && host.sessionState == null) {
        host.sessionState = SessionState()
    } else if (host.config?.passcode?.settings == null) {
        StatusBarUtil.clearPasscodePrefs(host.activity)
    }
    //setup listener from app config
    if (host.config?.listeners != null && (host.config?.listeners?.items?.size ?: 0) > 0) {
        host.primaryListener = ListenerHelper(host)
    }
    // cache flag
    if (host.config?.cache?.settings?.enabled == true) {
        host.cacheState = SessionState()
    }
    // offline
    if (host.config?.offline?.settings != null) {
        host.offlineState = SessionState()
    }
    if ((host.config?.sheet?.items?.size ?: 0) > 0) {
        host.sheetHelper = LifecycleHelper(host, 12)
    }
    if ((host.config?.menu?.items?.size ?: 0) > 0) {
        host.menuState = MenuState()
    }
    if ((host.config?.navigation?.items?.size ?: 0) > 0) {
        host.navHelper = LifecycleHelper(host, 9)
    }
    if (host.config?.drawer?.settings?.enabled == true) {
        host.drawerState = SessionState()
    }
}
