/*
 * Groups window helpers: colouring the status and navigation bars, matching a URL against
 * configured rules, deleting a stored passcode preferences file and posting work to the UI thread.
 * The colour methods take hex strings, parse them with Color.parseColor and pick light or dark bar
 * icons from each colour's luminance. They use WindowInsetsController on API 30 and above and
 * systemUiVisibility flags below that. The icon contrast left in place is whatever
 * setStatusBarAppearance and setNavigationBarAppearance set last.
 */
package app.connectivity

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import app.config.UrlSettings
import app.matching.WildcardMatcher
import com.evrodex.MainActivity
import com.evrodex.common_method_util.CommonMethodsUtil

object StatusBarUtil {

    /**
     * Deletes the DataStore preferences file for passcode_app_prefs straight from disk; a missing
     * file is a no-op and any exception is ignored.
     */
    fun clearPasscodePrefs(activity: MainActivity) {
        try {
            val prefFile = java.io.File(activity.filesDir, "datastore/passcode_app_prefs.preferences_pb")
            if (prefFile.exists()) prefFile.delete()
        } catch (e: Exception) {}
    }
    /**
     * Posts an ActivityUiRunnable built with the flag to the UI thread and returns without waiting
     * for it to run.
     */
    fun runOnMainThread(activity: MainActivity, flag: Boolean) {
        activity.runOnUiThread(ActivityUiRunnable(activity, flag))
    }

    /**
     * Returns the first index whose rules match storedurl, or -1. At each index the deep-link map
     * at that index is tried first ("exact" needs equality, "start" a prefix), then the wildcard
     * pattern. Example: neither pattern matches "/shop/item" and deepLinkList[1] is {"/shop":
     * "start"}; index 0 fails, so index 1 is returned.
     */
    fun findMatchingIndex(storedurl: String, wildcard_list: ArrayList<String>, deepLinkList: ArrayList<HashMap<String, String>>, app: UrlSettings): Int {
        wildcard_list.forEachIndexed { index, single_url ->
            // Deep-link rules ("exact" or "start") are checked before the wildcard pattern
            if (deepLinkList.isNotEmpty()) {
                // When deepLinkList is not empty it is read at the same index as wildcard_list, so
                // it must hold at least as many entries or this throws IndexOutOfBoundsException.
                val iteratorSingle = deepLinkList[index].keys.toList()
                for (single_key in iteratorSingle) {
                    val value = deepLinkList[index][single_key]
                    if (value == "exact") {
                        if (storedurl == single_key) {
                            return index
                        }
                    } else if (value == "start") {
                        if (storedurl.startsWith(single_key)) {
                            return index
                        }
                    }
                }
            }
            if (WildcardMatcher.matches(single_url, storedurl, app)) {
                return index
            }
        }
        return -1
    }

    /**
     * Both branches call enableEdgeToEdge with dark styles, which give light icons; only when
     * applyAppearance is false are the icons then set again from each colour's luminance.
     */
    fun setSystemBarsColor(appCompat: ComponentActivity, navigationBarColor: String = CommonMethodsUtil.navigationBarColor, statusBarColor: String, applyAppearance: Boolean = false) {
        try {
            if (applyAppearance) {
                appCompat.enableEdgeToEdge(
                    statusBarStyle = SystemBarStyle.dark(Color.parseColor(statusBarColor)),
                    navigationBarStyle = SystemBarStyle.dark(Color.parseColor(navigationBarColor))
                )
            } else {
                appCompat.enableEdgeToEdge(
                    statusBarStyle = SystemBarStyle.dark(Color.parseColor(statusBarColor)),
                    navigationBarStyle = SystemBarStyle.dark(Color.parseColor(navigationBarColor))
                )
                setStatusBarAppearance(appCompat, statusBarColor                )
                setNavigationBarAppearance(appCompat, navigationBarColor                )
            }

        } catch (e: Exception) {
            // An unparsable colour string lands here and is only logged.
            Log.e("setSystemBarsColor", e.message.toString())
        }
    }

    /**
     * Sets the window colours directly without edge-to-edge. Parse errors are not caught here, and
     * when setNavigationBarColor is true navigationBarColor must be non-null or the !! throws.
     */
    fun applyWindowBarColors(activity: Activity, statusBarColor: String, navigationBarColor: String?, setNavigationBarColor: Boolean) {
        activity.window.statusBarColor = Color.parseColor(statusBarColor)
        setStatusBarAppearance(activity, statusBarColor)
        if (setNavigationBarColor) {
            activity.window.navigationBarColor = Color.parseColor(navigationBarColor!!)
            setNavigationBarAppearance(activity, navigationBarColor)
        }
    }

    fun setNavigationBarAppearance(activity: Activity, navigationBarColor: String) {
        // Light colours get dark icons: "#ffffff" has luminance 1.0 and sets the light navigation
        // bar flag, while "#000000" has 0.0 and clears it.
        val useDarkIcons = Color.luminance(Color.parseColor(navigationBarColor)) > 0.5
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val windowInsetsController = activity.window.decorView.windowInsetsController
                if (windowInsetsController != null) {
                    if (useDarkIcons) {
                        windowInsetsController.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        )
                    } else {
                        // A value of 0 with this mask clears only the light navigation bar bit and
                        // leaves the other appearance bits as they are.
                        windowInsetsController.setSystemBarsAppearance(
                            0,
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val decorView = activity.window.decorView
            var systemUiVisibility = decorView.systemUiVisibility
            // The light navigation bar flag exists only from API 26, so below that the flags are
            // written back unchanged.
            systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (useDarkIcons) {
                    systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                }
            } else {
                systemUiVisibility
            }
            decorView.systemUiVisibility = systemUiVisibility
        }
    }
    fun setStatusBarAppearance(activity: Activity, statusBarColor: String) {
        val useDarkIcons = Color.luminance(Color.parseColor(statusBarColor)) > 0.5

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val windowInsetsController = activity.window.decorView.windowInsetsController
                if (windowInsetsController != null) {
                    if (useDarkIcons) {
                        windowInsetsController.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        )
                    } else {
                        windowInsetsController.setSystemBarsAppearance(
                            0,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Fallback for API < 30 (deprecated)
            val decorView = activity.window.decorView
            var systemUiVisibility = decorView.systemUiVisibility
            systemUiVisibility = if (useDarkIcons) {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            decorView.systemUiVisibility = systemUiVisibility
        }
    }
}
