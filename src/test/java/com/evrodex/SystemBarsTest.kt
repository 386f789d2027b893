/*
 * Checks the colour and visibility of the system bars as screens change. start stores a config
 * around the given settings, launches and moves to the splash; show navigates and idles for a
 * second. The helper properties read the bar colours, the dark-icon appearance bits and whether
 * the status bars are visible. The first test expects the config colours on splash and main, white
 * bars with dark icons on onboarding, and the colour restored after pause and resume. The second
 * covers the splash background, a night-mode change, full screen and the cleared passcode file.
 */
package com.evrodex

import android.content.res.Configuration
import android.graphics.Color.*
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS as DARK_NAV_ICONS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS as DARK_STATUS_ICONS
import com.evrodex.common_method_util.CommonMethodsUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** System bars from the config, white bars, theme changes, full screen, passcode reset. */
@RunWith(RobolectricTestRunner::class)
class SystemBarsTest {
    private fun start(settings: String) = AppHost.run {
        online()
        storeOtaConfig("""{"version":1,"homeUrl":"https://www.example.com/",$settings}""")
        launch().also { it.get().show("splashScreen") }
    }

    private fun MainActivity.show(route: String) {
        dataObject.navController!!.navigate(route)
        AppHost.idle(1000)
    }

    private val Window.bars get() = listOf(statusBarColor, navigationBarColor)
    /**
     * APPEARANCE_LIGHT flags mean light bars with dark icons, hence the aliases; the mask keeps
     * only the two bar bits.
     */
    private val Window.icons get() = decorView.windowInsetsController!!.systemBarsAppearance and (DARK_STATUS_ICONS or DARK_NAV_ICONS)
    private val Window.barsShown get() = decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars())

    @Test
    fun screensColourTheBarsFromTheConfig() {
        val controller = start(""""statusBarColor":"#000000","navigationBarColor":"#FFFFFF","useCustomBarColors":true""")
        val activity = controller.get()
        val window = activity.window
        assertEquals(listOf(BLACK, WHITE), window.bars)
        // Only the white navigation bar gets dark icons; the black status bar keeps light ones.
        assertEquals(DARK_NAV_ICONS, window.icons)
        activity.show("onboardingScreen")
        assertEquals(listOf(WHITE, WHITE), window.bars)
        assertEquals(DARK_STATUS_ICONS or DARK_NAV_ICONS, window.icons)
        activity.show("mainScreen")
        assertEquals(listOf(BLACK, WHITE), window.bars)
        assertTrue(activity.dataObject.configReady && window.barsShown)
        // A colour changed from outside is put back after pause and resume.
        window.statusBarColor = RED
        controller.pause().resume()
        assertEquals(BLACK, window.statusBarColor)
    }

    @Test
    fun splashColourThemeChangeFullScreenAndPasscodeReset() {
        val passcodePrefs = File(AppHost.context.filesDir, "datastore/passcode_app_prefs.preferences_pb").apply { parentFile!!.mkdirs(); writeText("1") }
        val controller = start(""""fullScreen":true,"ignoreAndroidNavigation":true,"statusBarColor":"#FFFFFF","navigationBarColor":"#000000","splash":{"backgroundColor":"#FF0000"}""")
        val activity = controller.get()
        val window = activity.window
        // Copies the current configuration and changes only the night bits of uiMode.
        fun themeChange(night: Int) = controller.configurationChange(Configuration(activity.resources.configuration).apply { uiMode = night or Configuration.UI_MODE_TYPE_NORMAL })
        // On the splash the status bar takes the splash background colour instead of the config's
        // status bar colour.
        assertEquals(RED, window.statusBarColor)
        assertNotEquals(RED, window.navigationBarColor)
        assertFalse(passcodePrefs.exists())
        themeChange(Configuration.UI_MODE_NIGHT_YES)
        assertEquals(listOf(WHITE, BLACK), window.bars)
        assertEquals(DARK_STATUS_ICONS, window.icons)
        assertFalse(activity.dataObject.uiState.layoutReady.value)
        CommonMethodsUtil.tempMainScreenObjects = null
        CommonMethodsUtil.updateLivePreviewActivityVisibleState(true)
        themeChange(Configuration.UI_MODE_NIGHT_NO)
        CommonMethodsUtil.updateLivePreviewActivityVisibleState(false)
        assertEquals(listOf(WHITE, WHITE), window.bars)
        activity.show("mainScreen")
        assertFalse(window.barsShown)
    }
}
