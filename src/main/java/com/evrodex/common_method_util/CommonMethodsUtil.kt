/*
 * Holds two app sessions in process-wide state and reads window and refresh settings from one of
 * them: the temporary session while the live preview is visible, otherwise the main one, falling
 * back to white colors and false flags when the chosen session or its config is null.
 */
package com.evrodex.common_method_util

import app.connectivity.AppSession

object CommonMethodsUtil {
    var dataObject : AppSession? = null

    var tempMainScreenObjects : AppSession? = null

    val tempMainScreenObject: AppSession?
        get() = tempMainScreenObjects

    fun setTempMainScreenObject(dataObjects: AppSession) {
        tempMainScreenObjects = dataObjects
    }

    var livePreviewActivityVisibleState: Boolean = false

    /** Whether the live preview onboarding was shown; reset when the live preview becomes visible. */
    var livePreviewOnboardingShownInSession: Boolean = false
    fun initMainScreen(dataObject: AppSession) {
        this.dataObject = dataObject
    }
    fun updateLivePreviewActivityVisibleState(visible: Boolean) {
        livePreviewActivityVisibleState = visible
        // Becoming visible clears the onboarding flag, so each visible period starts with it
        // false; hiding the preview leaves the flag as it is.
        if (visible) livePreviewOnboardingShownInSession = false
    }

    val navigationBarColor: String
        get() = if (livePreviewActivityVisibleState) {
            tempMainScreenObjects?.appConfig()?.navigationBarColor ?: "#FFFFFF"
        } else {
            dataObject?.appConfig()?.navigationBarColor ?: "#FFFFFF"
        }
    val statusBarColor: String
        get() = if (livePreviewActivityVisibleState) {
            tempMainScreenObjects?.appConfig()?.statusBarColor ?: "#FFFFFF"
        } else {
            dataObject?.appConfig()?.statusBarColor ?: "#FFFFFF"
        }

    val fullScreenCheck: Boolean
        get() = if (livePreviewActivityVisibleState) {
            tempMainScreenObjects?.appConfig()?.fullScreen ?: false
        } else {
            dataObject?.appConfig()?.fullScreen ?: false
        }

    val pullToRefreshEnabled: Boolean
        get() = if (livePreviewActivityVisibleState) {
            tempMainScreenObjects?.appConfig()?.pullToRefresh ?: false
        } else {
            dataObject?.appConfig()?.pullToRefresh ?: false
        }
}
