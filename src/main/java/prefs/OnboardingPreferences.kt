package prefs

import android.content.SharedPreferences
import com.evrodex.MainActivity

/** What the app remembers of the last onboarding it showed. */
class OnboardingPreferences(private val activity: MainActivity) {
    val sharedPreferences: SharedPreferences = activity.getSharedPreferences("onboarding_prefs", 0)

    @Suppress("DEPRECATION")
    fun currentVersionCode(): Int = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode

    /**
     * Onboarding shows again when it was never shown, when its version changed, after an app update
     * when it asked for that, or when at least [displayInterval] days have passed since it showed.
     */
    fun shouldShowForVersion(displayInterval: Int?, version: Int?): Boolean {
        if (!sharedPreferences.contains("lastShowTimeStamp")) return true
        if ((version ?: 1) != sharedPreferences.getInt("version", 1)) return true
        if (sharedPreferences.getBoolean("showOnAppUpdate", false) && sharedPreferences.getInt("versionCode", -1) != currentVersionCode()) return true
        val days = (System.currentTimeMillis() / 86400000).toInt() - sharedPreferences.getInt("lastShowTimeStamp", 0)
        return displayInterval != null && displayInterval > 0 && days >= displayInterval
    }
}
