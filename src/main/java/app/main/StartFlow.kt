package app.main

import app.connectivity.AppSession
import com.evrodex.MainActivity

/** Asks the store for an in-app update while the splash shows, so routing can offer it. */
suspend fun runStartupTask(appSession: AppSession) {
    if (appSession.appConfig().inAppUpdate?.settings?.enabled == true) appSession.inAppUpdateManager.checkForUpdate()
}

suspend fun runPrimaryFlow(appSession: AppSession, activity: MainActivity) {
    MainScreens.routeToStartScreen(appSession)
}

fun notifyMainScreenLaunch(appSession: AppSession) {
    MainScreens.sessionStartTime = System.currentTimeMillis()
}
