/*
 * Kotlinx-serialization models of the app's settings, nested as plain classes under AppConfig.
 * Every property is nullable with a null default, so a document that leaves out any key still
 * decodes, and each reader must supply its own fallback. The passcode and offline sections and the
 * widget settings stay raw JsonElement trees rather than typed classes. UrlSettings.envs is the
 * one var, so it can be filled in after decoding.
 */
package app.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import model.Environment

/** The app's settings, decoded from assets/appConfig.json or the OTA data in the app_prefs preferences. */
@Serializable
class AppConfig(
    val version: Int? = null,
    val homeUrl: String? = null,
    val appScheme: String? = null,
    val urlSettings: UrlSettings? = null,
    val otaSection: OtaSection? = null,
    val loginRules: LoginRules? = null,
    val questions: ItemList? = null,
    val startBlock: StartBlock? = null,
    val layout: LayoutConfig? = null,
    val appsFlyer: FeatureSection? = null,
    val widgetId: String? = null,
    val widgetSettings: JsonElement? = null,
    val handleIntentsDirectly: Boolean? = null,
    val fullScreen: Boolean? = null,
    val trackMedia: Boolean? = null,
    val pullToRefresh: Boolean? = null,
    val statusBarColor: String? = null,
    val navigationBarColor: String? = null,
    val useCustomBarColors: Boolean? = null,
    val ignoreAndroidNavigation: Boolean? = null,
    val postLaunchTask: Boolean? = null,
    val splash: Splash? = null,
    val inAppUpdate: FeatureSection? = null,
    val inAppPurchase: FeatureSection? = null,
    val passcode: Section? = null,
    val environment: EnvConfig? = null,
    val onboarding: Onboarding? = null,
    val lifecycleEnabled: Boolean? = null,
    val listeners: ItemList? = null,
    val cache: FeatureSection? = null,
    val offline: Section? = null,
    val sheet: ItemList? = null,
    val menu: ItemList? = null,
    val navigation: ItemList? = null,
    val drawer: FeatureSection? = null,
)

/** URL-matching settings; [envs] are copied from the config's top-level "envs" object. */
@Serializable
class UrlSettings(
    var envs: Map<String, String>? = null,
    val internalUrls: List<String>? = null,
)

/**
 * Nests the OTA source; when the key is missing, both levels are null.
 */
@Serializable
class OtaSection(val config: OtaUpdateConfig? = null)

/** Where the OTA settings are fetched from. */
@Serializable
class OtaUpdateConfig(val url: String? = null)

@Serializable
class VersionWrapper(val version: Int? = null)

@Serializable
class LoginRules(val entries: List<ConfigItem>? = null)

/**
 * The shared shape of the questions, listeners, sheet, menu and navigation lists. BottomBar parses
 * primaryColor and uses a default blue when it is null or doesn't parse.
 */
@Serializable
class ItemList(val items: List<ConfigItem>? = null, val primaryColor: String? = null)

/**
 * BottomBar finds an item's url by its title, so when two items share a title, the first one's url
 * is used.
 */
@Serializable
class ConfigItem(val title: String? = null, val url: String? = null)

@Serializable
class StartBlock(val type: String? = null)

@Serializable
class LayoutConfig(val dimensions: Dimensions? = null)

@Serializable
class Dimensions(val height: Int? = null)

/**
 * AppSession only checks these settings for non-null. Any value present, even an empty object,
 * makes passcodeManager non-null.
 */
@Serializable
class Section(val settings: JsonElement? = null)

@Serializable
class FeatureSection(val settings: Toggle? = null)

/**
 * A missing enabled flag decodes to null, not false; each caller decides what null means.
 */
@Serializable
class Toggle(val enabled: Boolean? = null)

/** A video asset path, or a Lottie animation, replaces the splash image when given. */
@Serializable
class Splash(
    val splashType: String? = null,
    val splashStyle: String? = null,
    val logoImageUrl: String? = null,
    val imageUrl: String? = null,
    val backgroundColor: String? = null,
    val videoUrl: String? = null,
    val animation: Boolean? = null,
)

/**
 * expiryDate is kept as unparsed text.
 */
@Serializable
class EnvConfig(val expiryDate: String? = null, val environment: Environment? = null)

@Serializable
class Onboarding(val settings: OnboardingSettings? = null)

@Serializable
class OnboardingSettings(
    val enabled: Boolean? = null,
    val alwaysShow: Boolean? = null,
    val displayInterval: Int? = null,
    val version: Int? = null,
    val showOnAppUpdate: Boolean? = null,
)
