/*
 * Checks the OTA config path against the app_prefs shared preferences. The first test serves a
 * newer config from a local HttpServer and points the stored update config at it. It then launches
 * the app and polls the session's busyState for up to ten seconds. The fetched body must be stored
 * in ota_data, while the running config keeps the bundled home URL. The other tests call
 * AppConfigObject's version check and update-config loader directly.
 */
package com.evrodex

import android.content.Context
import com.evrodex.core_resources.app_config.AppConfigObject.appConfigObject
import com.evrodex.core_resources.app_config.AppConfigObject.isApiVersionGreaterThanLocal
import com.evrodex.core_resources.app_config.AppConfigObject.loadOtaUpdateConfig
import com.evrodex.core_resources.app_config.AppConfigObject.parseAppConfigJson
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/** The OTA update config, the fetched OTA settings and the version check. */
@RunWith(RobolectricTestRunner::class)
class OtaSettingsTest {
    private val context get() = AppHost.context
    private val prefs get() = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @Test
    fun aNewerConfigFromTheUpdateUrlIsStoredForTheNextStart() {
        val body = """{"version":2,"homeUrl":"https://v2.example.com/"}"""
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A response length of 0 selects chunked encoding, so the body is written without
        // declaring its size.
        server.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write(body.toByteArray()) } }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/config"
            prefs.edit().putString("ota_update_config", """{"url":"$url"}""").commit()
            AppHost.online()
            val session = AppHost.launch().get().dataObject
            val until = System.currentTimeMillis() + 10_000
            while (session.busyState.value && System.currentTimeMillis() < until) Thread.sleep(20)
            assertEquals(body, prefs.getString("ota_data", null))
            assertEquals("https://www.example.com/", appConfigObject?.homeUrl)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun theApiVersionMustBeatTheBundledAndTheStoredVersion() {
        // With no stored config the bundled version is the bar: 2 beats it and 1 does not.
        assertEquals(listOf(true, false), listOf(2, 1).map { isApiVersionGreaterThanLocal(context, it) })
        AppHost.storeOtaConfig("""{"version":5}""")
        assertEquals(listOf(false, true), listOf(5, 6).map { isApiVersionGreaterThanLocal(context, it) })
        // An unparseable stored config counts as absent, so the bundled version is the bar again.
        AppHost.storeOtaConfig("not json")
        assertTrue(isApiVersionGreaterThanLocal(context, 2))
        assertNull(parseAppConfigJson("{"))
    }

    @Test
    fun aCachedUpdateConfigWinsOverTheAsset() {
        assertNull(loadOtaUpdateConfig(context))
        assertFalse(prefs.contains("ota_update_config"))
        prefs.edit().putString("ota_update_config", """{"url":"http://127.0.0.1/ota"}""").commit()
        assertEquals("http://127.0.0.1/ota", loadOtaUpdateConfig(context)?.url)
        prefs.edit().putString("ota_update_config", "{broken").commit()
        assertNull(loadOtaUpdateConfig(context))
    }
}
