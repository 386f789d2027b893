package com.evrodex.core_resources.app_config

import android.content.Context
import app.config.AppConfig
import app.config.OtaUpdateConfig
import app.config.VersionWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.IOException
import java.nio.charset.Charset

/**
 * App config access via StateFlow. [appConfigFlow] emits on every update;
 * [appConfigObject] returns the current value (same source as flow) for synchronous access.
 */
object AppConfigObject {

    private val _appConfigFlow = MutableStateFlow<AppConfig?>(null)
    val appConfigFlow: StateFlow<AppConfig?> = _appConfigFlow.asStateFlow()

    val appConfigObject: AppConfig?
        get() = _appConfigFlow.value

    /** Parses version from JSON string (appConfig or ota_data). Returns -1 if missing/invalid. */
    private fun parseVersion(jsonStr: String?): Int {
        if (jsonStr.isNullOrBlank()) return -1
        return try {
            val wrapper: VersionWrapper = Json { ignoreUnknownKeys = true; isLenient = true }
                .decodeFromString(VersionWrapper.serializer(), jsonStr)
            wrapper.version ?: -1
        } catch (_: Exception) {
            -1
        }
    }

    /**
     * True only when api_version is strictly greater than both local (appConfig.json) and OTA versions.
     */
    fun isApiVersionGreaterThanLocal(context: Context, apiVersion: Int): Boolean {
        val localVersion = parseVersion(loadJSONFromAsset("appConfig.json", context))
        val otaVersion = parseVersion(
            context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("ota_data", null)
        )
        // A missing or unparsable version counts as -1. For example, api 5, local 4, no OTA gives
        // true, while api 5, local 5 gives false.
        return apiVersion > localVersion && apiVersion > otaVersion
    }

    /**
     * Loads config from appConfig.json, or from OTA data when the ota_data version >= local;
     * when local > OTA, uses local and clears stale OTA prefs. If [configJson] is non-null it wins.
     * If envs exists, its values are copied into the URL settings as strings.
     * Updates [appConfigFlow] and returns the parsed config.
     */
    fun loadAppConfigData(context: Context, configJson: String? = null): AppConfig? {
        val otaPrefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val otaOrConfigJson = otaPrefs.getString("ota_data", null)
        val assetJson = loadJSONFromAsset("appConfig.json", context)
        val jsonString = when {
            configJson != null -> configJson
            otaOrConfigJson != null -> {
                val localVersion = parseVersion(assetJson)
                val otaVersion = parseVersion(otaOrConfigJson)
                // A bundled config with a newer version than the stored OTA data wins, and the OTA
                // splash, loader and video entries are dropped with it. On equal versions the OTA
                // data is kept.
                if (localVersion > otaVersion) {
                    otaPrefs.edit()
                        .remove("ota_data")
                        .remove("ota_updatedAt")
                        .remove("ota_splash")
                        .remove("ota_loader")
                        .remove("OTA_VIDEO_PATH")
                        .remove("OTA_VIDEO_IS_TAB")
                        .apply()
                    assetJson
                } else {
                    otaOrConfigJson
                }
            }
            else -> assetJson
        }
        // Null only when no config was passed, no OTA data is stored and the asset is missing.
        if (jsonString == null) return null
        val json = Json { ignoreUnknownKeys = true; isLenient = true }
        // Decode errors are not caught here and reach the caller.
        val config = json.decodeFromString(AppConfig.serializer(), jsonString)
        // Copy the raw envs object into the URL settings as a map of string values.
        val rawObj = Json.Default.parseToJsonElement(jsonString).jsonObject
        // Envs are read from the raw JSON tree, not the decoded config. Every value must be a JSON
        // primitive or jsonPrimitive throws. If urlSettings is null, the envs are dropped.
        rawObj["envs"]?.jsonObject?.let { envsObj ->
            config.urlSettings?.envs = envsObj.mapValues { (_, v) ->
                v.jsonPrimitive.content
            }
        }
        _appConfigFlow.value = config
        return config
    }

    fun loadJSONFromAsset(fileName: String?, context: Context): String? {
        val inputStream = try {
            context.assets.open(fileName ?: "unknown")
        } catch (e: IOException) {
            null // Asset missing or unreadable
        } ?: return null
        return try {
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charset.forName("UTF-8"))
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun loadOtaUpdateConfig(context: Context): OtaUpdateConfig? {
        val json = Json { ignoreUnknownKeys = true; isLenient = true }
        val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val cached = prefs.getString("ota_update_config", null)
        // A cached update config takes precedence over the asset. If the cache fails to decode,
        // this returns null without falling back to the asset.
        if (cached != null) {
            return try {
                json.decodeFromString(OtaUpdateConfig.serializer(), cached)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        val jsonString = loadJSONFromAsset("appConfig.json", context) ?: return null
        return try {
            val config = json.decodeFromString(AppConfig.serializer(), jsonString)
            val updateConfig = config.otaSection?.config
            if (updateConfig != null) {
                // The asset's OTA section is cached so later calls skip parsing the asset. When
                // the section is absent nothing is stored, and every call re-reads the asset.
                val toStore = json.encodeToString(OtaUpdateConfig.serializer(), updateConfig)
                context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("ota_update_config", toStore)
                    .apply()
            }
            updateConfig
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun parseAppConfigJson(jsonString: String): AppConfig? {
        return try {
            val json = Json { ignoreUnknownKeys = true; isLenient = true }
            json.decodeFromString(AppConfig.serializer(), jsonString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Sets [appConfigFlow] to [appConfig] only when current value is null (first-time init).
     * No-op if already set.
     */
    fun updateAppConfig(appConfig: AppConfig) {
        // First writer wins here, but loadAppConfigData assigns the value directly and still
        // replaces it later.
        _appConfigFlow.compareAndSet(expect = null, update = appConfig)
    }
}
