package app.settings

import android.content.SharedPreferences

/** Settings storage over the app's preferences. */
class SettingsStore(val prefs: SharedPreferences)
