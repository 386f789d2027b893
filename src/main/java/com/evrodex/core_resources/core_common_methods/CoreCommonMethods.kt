package com.evrodex.core_resources.core_common_methods

import android.app.Activity
import app.connectivity.StatusBarUtil

/** Colours both system bars; the navigation bar keeps its colour when the app ignores Android's navigation. */
fun setCoreSystemBarsColors(activity: Activity, statusBarColor: String, navigationBarColor: String, ignoreAndroidNavigation: Boolean) =
    StatusBarUtil.applyWindowBarColors(activity, statusBarColor, navigationBarColor, !ignoreAndroidNavigation)
