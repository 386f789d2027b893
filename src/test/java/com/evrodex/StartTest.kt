/*
 * Checks the start-up path. The launched session takes the bundled config, becomes
 * CommonMethodsUtil.dataObject and shares its config with AppConfigObject. The config-driven init
 * then builds a helper for each feature the config turns on. The passcode datastore file is
 * written before launch, so whether it survives shows whether passcode settings were present.
 * configSourceFollowsVersions calls loadAppConfigData directly to show the order of sources: a
 * passed-in string first, then stored OTA data at the bundled version, then the asset.
 */
package com.evrodex

import android.content.Context
import app.connectivity.AppSession
import com.evrodex.common_method_util.CommonMethodsUtil
import com.evrodex.core_resources.app_config.AppConfigObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The start loads the config, builds and registers the session and runs the config-driven init. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * This is the passcode DataStore's preferences file; the tests only check whether it exists.
     */
    private val passcodeFile get() = File(AppHost.context.filesDir, "datastore/passcode_app_prefs.preferences_pb")

    @Test
    fun startLoadsBundledConfigAndRunsInit() {
        passcodeFile.apply { parentFile!!.mkdirs(); writeText("1234") }
        AppHost.online()
        val activity = AppHost.launch().get()
        val session = activity.dataObject

        assertEquals("https://www.example.com/", session.url)
        assertSame(session, CommonMethodsUtil.dataObject)
        assertSame(session.config, AppConfigObject.appConfigObject)
        // The envs object is copied into the URL settings.
        assertEquals(mapOf("host" to "www.example.com"), session.config?.urlSettings?.envs)
        // Without passcode settings the stored passcode is cleared.
        assertFalse(passcodeFile.exists())
    }

    @Test
    fun initSetsUpWhatTheConfigTurnsOn() {
        passcodeFile.apply { parentFile!!.mkdirs(); writeText("1234") }
        // This config turns on every init-driven feature and is stored before launch.
        AppHost.storeOtaConfig(
            """{"version":1,"homeUrl":"https://a.example/","passcode":{"settings":{}},"cache":{"settings":{"enabled":true}},
            "menu":{"items":[{"title":"m"}]},"sheet":{"items":[{"title":"s"}]},"navigation":{"items":[{"title":"n"}]},
            "drawer":{"settings":{"enabled":true}},"offline":{"settings":{}},"listeners":{"items":[{"url":"l"}]},"lifecycleEnabled":true}"""
        )
        val session: AppSession = AppHost.launch().get().dataObject

        // Passcode settings are present, so the stored passcode survives.
        assertTrue(passcodeFile.exists())
        assertNotNull(session.passcodeManager)
        // These are one helper per config block: cache, offline, drawer, menu, sheet, navigation
        // and listeners.
        listOf(session.cacheState, session.offlineState, session.drawerState, session.menuState, session.sheetHelper, session.navHelper, session.primaryListener)
            .forEach { assertNotNull(it) }
        assertTrue(session.lifecycleHelper!!.enabled)
    }

    @Test
    fun configSourceFollowsVersions() {
        val context = AppHost.context
        val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // Stored OTA data of the bundled version (1) wins over the asset.
        prefs.edit().putString("ota_data", """{"version":1,"homeUrl":"https://ota.example/"}""").putString("ota_splash", "s").commit()
        assertEquals("https://ota.example/", AppConfigObject.loadAppConfigData(context)?.homeUrl)
        // A config handed in wins over both.
        assertEquals("https://given.example/", AppConfigObject.loadAppConfigData(context, """{"homeUrl":"https://given.example/"}""")?.homeUrl)
        // Older OTA data gives way to the asset and is dropped with its splash.
        prefs.edit().putString("ota_data", """{"version":0,"homeUrl":"https://old.example/"}""").commit()
        // Version 0 is below the bundled 1, so the asset's home URL is used and both stored keys
        // are removed.
        assertEquals("https://www.example.com/", AppConfigObject.loadAppConfigData(context)?.homeUrl)
        assertNull(prefs.getString("ota_data", null))
        assertNull(prefs.getString("ota_splash", null))
    }
}
