/*
 * Holds the static Compose entry points and helpers that the main activity uses during startup: a
 * modal bottom sheet driven by BottomSheetController, a splash shown as a Lottie view, an image or
 * an ExoPlayer video, and system bar colours taken from the session's app config.
 * launchStartupTask and launchPrimaryFlow start coroutines on the activity's lifecycle scope.
 * routeToStartScreen picks the first destination in a fixed order: in-app update, passcode,
 * environment expiry, onboarding, the purchase check, then mainScreen. Many branches read
 * CommonMethodsUtil.livePreviewActivityVisibleState, which forces the splash type to "DEFAULT",
 * prefers the preview nav controller and changes the image and onboarding rules. The gradient and
 * colour helpers are pure functions over strings and lists.
 */
package app.main

import android.graphics.Color as AndroidColor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.connectivity.AppSession
import coil.compose.rememberAsyncImagePainter
import com.airbnb.lottie.LottieAnimationView
import com.evrodex.MainActivity
import com.evrodex.common_method_util.CommonMethodsUtil
import com.evrodex.core_resources.core_common_methods.setCoreSystemBarsColors
import kotlinx.coroutines.launch
import model.Environment
import prefs.OnboardingPreferences
import sheet.BottomSheetController
import theme.AppTheme
import util.requiresPurchase
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

object MainScreens {

    /**
     * Static field that Java sees as MainScreens.isActive; within this object it is only declared,
     * with a default of true.
     */
    @JvmField
    var isActive = true
    /**
     * Static field for Java callers, starting at 0L; no method here reads or writes it.
     */
    @JvmField
    var sessionStartTime = 0L

    /**
     * The sheet is shown only while BottomSheetController.isVisible is true and its config is
     * non-null. Because isVisible.value is read during composition, the sheet recomposes when that
     * flag changes. onDismissRequest is empty and back press is disabled, so the sheet closes only
     * when the controller's state changes. skipPartiallyExpanded makes it open straight to full
     * height.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @JvmStatic
    fun renderTopBar(activity: MainActivity, dataObject: AppSession) {

        val hasTopAppBar = BottomSheetController.isVisible.value
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val topConfig = BottomSheetController.config

        if (hasTopAppBar && topConfig != null) {

            val colorString = topConfig.primaryColor
            // Keyed on colorString, so the colour is parsed again only when the configured value
            // changes. A null or unparsable string falls back to the same hard-coded hex colour.
            val backgroundColor = remember(colorString) {
                try {
                    Color(AndroidColor.parseColor(colorString ?: "#2563EB"))
                } catch (_: Exception) {
                    Color(AndroidColor.parseColor("#2563EB"))
                }
            }
            ModalBottomSheet(
                onDismissRequest = {},
                sheetState = sheetState,
                properties = ModalBottomSheetProperties(shouldDismissOnBackPress = false)
            ) {
                BottomSheetContent(backgroundColor, topConfig, dataObject, activity)
            }
        }
    }

    /**
     * Inflates a layout from a raw resource id and finds the Lottie view inside it once per
     * composition. Both are handed to an AndroidView: factory builds the view once and update runs
     * on each recomposition. The remembered state objects are shared by both callbacks.
     * prepareSplashAnimation runs once, and live preview forces the "DEFAULT" splash type.
     */
    @Composable
    @JvmStatic
    fun showSplashAnimation(appSession: AppSession){

        val shouldShowSplashScreenAnimation = remember { mutableStateOf(false) }

        val splashType = if (CommonMethodsUtil.livePreviewActivityVisibleState) "DEFAULT" else appSession.appConfig().splash?.splashType

        LaunchedEffect(Unit) {
            prepareSplashAnimation(appSession, splashType)
        }

        val context = LocalContext.current

        val rootLay = remember {
            LayoutInflater.from(context).inflate(2131558460, null, false)
        }
        val lottieAnim = remember {
            rootLay.findViewById<LottieAnimationView>(2131362139)
        }
        val lottieOffset = remember { mutableStateOf(0f) }

        val stateHolder = remember { mutableStateOf<Any?>(null) }

        // A single callback instance is kept across recompositions, so factory and update always
        // work with the same object.
        val internalWork = remember { SplashAnimationCallback() }

        val anim = Modifier.fillMaxSize()

        AndroidView(
            factory = {
                createSplashAnimationView(lottieAnim, rootLay, splashType, appSession, internalWork, context, shouldShowSplashScreenAnimation, lottieOffset)
            },
            modifier = anim,
            update = {
                updateSplashAnimation(splashType, appSession, lottieAnim, internalWork, shouldShowSplashScreenAnimation, lottieOffset, stateHolder)
            }
        )
    }

    /**
     * There are three outcomes: in live preview with a configured URL, a remote image is drawn;
     * outside preview, the bundled imageRes is drawn; in preview with neither URL set, nothing is
     * drawn. onSplashImageShown runs once per composition.
     */
    @Composable
    @JvmStatic
    fun showSplashImage(appSession: AppSession, imageRes: Int, modifier: Modifier) {

        LaunchedEffect(true) {
            onSplashImageShown(appSession)
        }

        val isPreviewActive = CommonMethodsUtil.livePreviewActivityVisibleState

        // In live preview the splash image comes from the configured URLs instead of the bundled drawable.
        if (isPreviewActive && (!appSession.appConfig().splash?.logoImageUrl.isNullOrEmpty() || !appSession.appConfig()?.splash?.imageUrl.isNullOrEmpty())) {

            // With splashStyle "WITH_LOGO", the logo URL is used with the caller's modifier. Any
            // other style uses imageUrl and fills the screen.
            val imageUrl =
                if (appSession.appConfig().splash?.splashStyle == "WITH_LOGO") {
                    appSession.appConfig().splash?.logoImageUrl
                } else {
                    appSession.appConfig()?.splash?.imageUrl
                } ?: ""

            val painter = rememberAsyncImagePainter(imageUrl)

            Image(
                painter = painter, contentDescription = "splash screen image",
                modifier = if (appSession.appConfig().splash?.splashStyle != "WITH_LOGO") Modifier.fillMaxSize() else modifier,
                contentScale = ContentScale.Crop
            )

        } else if (!CommonMethodsUtil.livePreviewActivityVisibleState) {
            Image(
                painter = rememberAsyncImagePainter(imageRes), contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.Crop
            )
        }
    }

    @Composable
    @JvmStatic
    fun showVideoPlayer(videoUrl: String?, mainScreenObjects: AppSession, videoAlpha: Float, isFromSplashScreen: Boolean) {

        val splashType = if (CommonMethodsUtil.livePreviewActivityVisibleState) "DEFAULT" else mainScreenObjects.appConfig().splash?.splashType

        if (!isFromSplashScreen) {
            // && binds tighter than ||, so the last clause means "neither https nor http".
            if (videoUrl == null || videoUrl.isBlank() || !videoUrl.startsWith("https://", true) && !videoUrl.startsWith("http://", true)) {
                return
            }
        } else if (videoUrl == null) {
            return
        }

        LaunchedEffect(true) {
            onSplashVideoShown(mainScreenObjects, splashType)
        }

        val playbackUrl = if (isFromSplashScreen) "asset:///" + videoUrl else videoUrl

        val context = LocalContext.current

        // Keyed on videoUrl, so a new URL resets visibility to false and builds a new player. The
        // DisposableEffect with the same key releases the previous player when the URL changes or
        // the composable leaves.
        val shouldShowVideoPlayer = remember(videoUrl) { mutableStateOf(false) }

        val splashPlayer = remember(videoUrl) {
            try {
                ExoPlayer.Builder(context).build().apply {
                    // If parsing fails, the player gets no media item and never starts. It still
                    // receives its repeat mode and listener.
                    val uri = try {
                        if (videoUrl.startsWith("https://", true)) {
                            Uri.parse(videoUrl)
                        } else {
                            Uri.parse(playbackUrl)
                        }
                    } catch (e: Exception) {
                        null
                    }
                    if (uri != null) {
                        setMediaItem(MediaItem.fromUri(uri))
                        prepare()
                        playWhenReady = true
                    }
                    // Only "DEFAULT" loops. "ONE_TIME" and every other value play once. Live
                    // preview always loops because it forces "DEFAULT".
                    repeatMode = when (splashType) {
                        "DEFAULT" -> Player.REPEAT_MODE_ONE
                        "ONE_TIME" -> Player.REPEAT_MODE_OFF
                        else -> Player.REPEAT_MODE_OFF
                    }
                    addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            // The surface below is composed only while shouldShowVideoPlayer is
                            // true. This listener is where that state is handed on, together with
                            // each playback state change.
                            onSplashVideoStateChanged(playbackState, shouldShowVideoPlayer, splashType, mainScreenObjects)
                        }
                    })
                }
            } catch (e: Exception) {
                // A failed build leaves the player null. Release uses a safe call, and
                // SplashVideoSurface receives null.
                e.printStackTrace()
                null
            }
        }

        DisposableEffect(videoUrl) {
            onDispose {
                splashPlayer?.release()
            }
        }

        if (shouldShowVideoPlayer.value) {
            Box(Modifier.fillMaxSize()) {
                SplashVideoSurface(videoAlpha, splashPlayer)
            }
        }
    }

    @Composable
    @JvmStatic
    fun showProgressIndicator(mainScreenObjects: AppSession) {
        // Wraps the indicator content in AppTheme so it picks up the app's theme.
        AppTheme {
            ProgressIndicatorContent(mainScreenObjects)
        }
    }

    /**
     * Only an exact true for useCustomBarColors selects the configured status and navigation
     * colours. Null or false paints both bars with the splash background. Any missing value falls
     * back to "#FFFFFF".
     */
    @JvmStatic
    fun applySystemBarsColors(appSession: AppSession) {
        val topColorString = if (appSession.appConfig().useCustomBarColors == true) {
            appSession.appConfig().statusBarColor ?: "#FFFFFF"
        } else {
            appSession.appConfig().splash?.backgroundColor ?: "#FFFFFF"
        }

        val bottomColorString = if (appSession.appConfig().useCustomBarColors == true) {
            appSession.appConfig().navigationBarColor ?: "#FFFFFF"
        } else {
            appSession.appConfig().splash?.backgroundColor ?: "#FFFFFF"
        }

        val isAndroidNavigationIgnored = appSession.appConfig().ignoreAndroidNavigation == true

        setCoreSystemBarsColors(
            appSession.activity,
            topColorString,
            bottomColorString,
            isAndroidNavigationIgnored
        )
    }

    @JvmStatic
    fun launchStartupTask(appSession: AppSession) {
        // The coroutine is tied to the activity's lifecycle scope and is cancelled when the
        // activity is destroyed. The catch covers only the launch call, not exceptions thrown
        // inside runStartupTask.
        try {
            appSession.activity.lifecycleScope.launch {
                runStartupTask(appSession)
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    /**
     * Turns optional positions into complete, non-decreasing gradient stops. Example: [null, null,
     * 0.8, null] first becomes [0, null, 0.8, 1], then index 1 is filled as 0 + 0.8 × 1/2 = 0.4,
     * giving [0, 0.4, 0.8, 1]. A single null entry becomes position 0, then stop (1, same colour)
     * is added. Positions outside 0..1 are kept as given.
     */
    @JvmStatic
    fun buildGradientStops(colorList: ArrayList<Pair<Float?, Color>>): List<Pair<Float, Color>> {
        if (colorList.isEmpty()) {
            return emptyList()
        }

        val colors = colorList.map { it.second }
        val positions = Array<Float?>(colorList.size) { colorList[it].first }

        if (positions.firstOrNull() == null) {
            positions[0] = 0.0f
        }
        if (positions.lastOrNull() == null) {
            positions[positions.size - 1] = 1.0f
        }

        // Fill runs of missing positions by interpolating between the known neighbours.
        var index = 1
        // Only interior indices are visited. The last entry is non-null after the step above, so
        // the inner scan always ends on a known endPosition. The entry before index is always
        // known, either originally or from an earlier fill.
        while (index < positions.size - 1) {
            if (positions[index] == null) {
                var nextKnownIndex = index
                while (nextKnownIndex < positions.size - 1 && positions[nextKnownIndex] == null) {
                    nextKnownIndex++
                }

                val startPosition = positions[index - 1]!!
                val endPosition = positions[nextKnownIndex]!!
                // n missing slots split the span between their known neighbours into n + 1 equal
                // steps.
                val segmentLength = nextKnownIndex - index + 1
                for (i in index until nextKnownIndex) {
                    positions[i] = (endPosition - startPosition) * (i - index + 1) / segmentLength + startPosition
                }
                // Jumps to the known entry; the index++ below then moves past it.
                index = nextKnownIndex
            }
            index++
        }

        // Positions must never decrease.
        for (i in 1 until positions.size) {
            // A value lower than the previous one is raised to match it rather than reordered.
            // Example: [0.2, 0.1, 0.5] becomes [0.2, 0.2, 0.5], which makes a hard colour edge at
            // 0.2.
            if (positions[i]!! < positions[i - 1]!!) {
                positions[i] = positions[i - 1]
            }
        }

        val finalStops = mutableListOf<Pair<Float, Color>>()

        // Pads with the first colour at 0 and the last colour at 1, so the stops always span the
        // full range. Example: [0.2, 0.2, 0.5] ends up as stops at 0, 0.2, 0.2, 0.5 and 1.
        if (positions[0]!! > 0.0f) {
            finalStops.add(Pair(0f, colors[0]))
        }

        for (i in positions.indices) {
            finalStops.add(Pair(positions[i]!!, colors[i]))
        }

        if (positions.lastOrNull()!! < 1.0f) {
            finalStops.add(
                Pair(
                    1.0f,
                    colors.last()
                )
            )
        }

        return finalStops
    }

    @JvmStatic
    fun isValidGradientSyntax(syntax: String, type: GradientType): Boolean {
        // Checks by prefix, suffix or keyword only; it does not fully parse the text. For LINEAR,
        // "45deg" or "to right" pass and "red" fails. Every other GradientType falls to the shape
        // and position keywords.
        val cleaned = syntax.lowercase().trim()
        return when (type) {
            GradientType.LINEAR -> {
                cleaned.endsWith("deg") ||
                        cleaned.endsWith("turn") ||
                        cleaned.endsWith("grad") ||
                        cleaned.startsWith("to ")
            }

            else -> {
                cleaned.startsWith("circle") ||
                        cleaned.startsWith("ellipse") ||
                        cleaned.startsWith("at ") ||
                        cleaned.contains(" at ") ||
                        cleaned.contains("closest-") ||
                        cleaned.contains("farthest-")
            }
        }
    }

    @JvmStatic
    fun parsePercentage(value: String): Float? {

        // With a percent sign the number is divided by 100, so "50%" gives 0.5. Without one it is
        // returned unchanged, so "50" gives 50.0 and "0.5" gives 0.5. Unparsable text returns
        // null.
        value.replace("%", "").trim().toFloatOrNull()?.let {
            return it / if (value.contains("%")) 100.0f else 1.0f
        }

        value.replace("%", "").trim().toFloatOrNull()?.let {
            return if (it > 1.0f) it / 100.0f else it
        }

        return null
    }

    @JvmStatic
    fun parseColorOrNull(value: String): Color? {
        return try {
            var cleaned = value.trim()
            // #RRGGBBAA is turned into Android's #AARRGGBB.
            if (cleaned.startsWith("#") && cleaned.length == 9) {
                // Example: "#FF000080" gives alpha "80" and rgb "FF0000", so the result is
                // "#80FF0000". Other lengths go straight to Color.parseColor, and any parse
                // failure returns null.
                val alpha = cleaned.substring(7, 9)
                val rgb = cleaned.substring(1, 7)
                cleaned = "#$alpha$rgb"
            }
            Color(
                AndroidColor.parseColor(
                    cleaned
                )
            )
        } catch (_: Exception) {
            null
        }
    }

    @JvmStatic
    fun launchPrimaryFlow(appSession: AppSession) {
        // Runs only in live preview or while the current route is "splashScreen"; calls made from
        // any other screen do nothing.
        if (CommonMethodsUtil.livePreviewActivityVisibleState || appSession.navController?.currentBackStackEntry?.destination?.route == "splashScreen") {
            try {
                val activity = appSession.mainActivity
                activity.lifecycleScope.launch {
                    runPrimaryFlow(
                        appSession,
                        activity
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun routeToStartScreen(mainScreenObjects: AppSession) {

        // In live preview the preview controller is preferred, with the main controller as
        // fallback.
        val activeNavController =
            if (CommonMethodsUtil.livePreviewActivityVisibleState) mainScreenObjects.livePreviewNavController ?: mainScreenObjects.navController else mainScreenObjects.navController

        // The update screen is opened only when update settings exist and are enabled and the
        // manager reports an update. If the app is already on that screen, the checks below still
        // run.
        if (mainScreenObjects.appConfig().inAppUpdate?.settings != null && if (mainScreenObjects.appConfig().inAppUpdate?.settings != null) mainScreenObjects.appConfig().inAppUpdate?.settings?.enabled == true else false) {
            if (if (activeNavController != null) (activeNavController.currentBackStackEntry?.destination?.route == "inAppUpdateScreen") else false) {

            } else if (mainScreenObjects.inAppUpdateManager.isUpdateAvailable.value as Boolean) {
                activeNavController!!.navigate("inAppUpdateScreen")
                return
            }
        }

        // The passcode step needs both settings and a passcodeManager. It never navigates in live
        // preview, and after navigating it returns early like the update step.
        if (mainScreenObjects.appConfig()?.passcode?.settings != null && mainScreenObjects.passcodeManager != null) {
            if (if (activeNavController != null) (activeNavController.currentBackStackEntry?.destination?.route == "passcodeScreen") else false) {

            } else if (!CommonMethodsUtil.livePreviewActivityVisibleState) {
                activeNavController!!.navigate("passcodeScreen")
                return
            }
        }

        val environmentConfig = mainScreenObjects.appConfig().environment
        val expiryDate = environmentConfig?.expiryDate
        // Applies only to non-production environments with a non-blank ISO-8601 instant. The
        // instant is converted to a date in the device's time zone. The app counts as expired only
        // when today is strictly after that date, so the expiry day itself still passes. A parse
        // failure counts as not expired.
        val hasExpirationFront =
            if (expiryDate != null && !expiryDate.isBlank() && environmentConfig?.environment != Environment.PRODUCTION) {
                try {
                    val backendExpiryDate =
                        Instant.parse(expiryDate)
                            .atZone(ZoneId.systemDefault()).toLocalDate()
                    LocalDate.now().isAfter(backendExpiryDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }


        if (hasExpirationFront) {
            val destination = "envErrorScreen"
            // This uses the main controller even in live preview.
            mainScreenObjects.navController?.navigate(destination)

        } else {
            val onboardingPrefs = OnboardingPreferences(mainScreenObjects.mainActivity)

            val shouldShowOnboarding =
                if (CommonMethodsUtil.livePreviewActivityVisibleState) {
                    val hasOnboarding = mainScreenObjects.appConfig()?.onboarding?.settings?.enabled == true

                    // Live preview shows the onboarding only once per session.
                    if ((if (hasOnboarding) mainScreenObjects.appConfig()?.onboarding != null else false) && !CommonMethodsUtil.livePreviewOnboardingShownInSession) {
                        // The flag is set before navigating, so any later call in the same preview
                        // session skips onboarding.
                        CommonMethodsUtil.livePreviewOnboardingShownInSession = true
                        true
                    } else {
                        false
                    }

                } else if (mainScreenObjects.appConfig()?.onboarding?.settings?.enabled ?: false) {
                    if (mainScreenObjects.appConfig()?.onboarding != null) {
                        // alwaysShow wins outright. Otherwise
                        // OnboardingPreferences.shouldShowForVersion decides from the configured
                        // display interval and version.
                        if (mainScreenObjects.appConfig()?.onboarding?.settings?.alwaysShow == true) {
                            true
                        } else if (onboardingPrefs.shouldShowForVersion(
                                mainScreenObjects.appConfig()?.onboarding?.settings?.displayInterval,
                                mainScreenObjects.appConfig()?.onboarding?.settings?.version
                            )
                        ) {
                            true
                        } else if (mainScreenObjects.appConfig()?.onboarding?.settings?.showOnAppUpdate == true) {
                            onboardingPrefs.shouldShowForVersion(
                                mainScreenObjects.appConfig()?.onboarding?.settings?.displayInterval,
                                mainScreenObjects.appConfig()?.onboarding?.settings?.version
                            )
                        } else {
                            false
                        }
                    } else {
                        false
                    }.also {
                        // When onboarding will be shown, the flag, the current app version code,
                        // the onboarding version (1 if unset) and a day count are stored. The day
                        // count is milliseconds divided by 86400000, the number of milliseconds in
                        // a day; 1,700,000,000,000 ms gives 19675. apply() writes asynchronously.
                        if (it) {
                            onboardingPrefs.sharedPreferences.edit()
                                .putBoolean("showOnAppUpdate", mainScreenObjects.appConfig()?.onboarding?.settings?.showOnAppUpdate ?: false)
                                .putInt("versionCode", onboardingPrefs.currentVersionCode())
                                .putInt("version", mainScreenObjects.appConfig()?.onboarding?.settings?.version ?: 1)
                                .putInt("lastShowTimeStamp", (System.currentTimeMillis() / 86400000).toInt())
                                .apply()
                        }
                    }
                } else {
                    false
                }

            // After the expiry check the priority is onboarding, then the purchase requirement,
            // then the main screen.
            if (shouldShowOnboarding) {
                activeNavController!!.navigate("onboardingScreen")
            } else if (requiresPurchase(mainScreenObjects)) {
                // Reading the lateinit property fails fast when the purchase helper was never set up.
                mainScreenObjects.inAppPurchaseUtil
            } else {
                val currentRoute = activeNavController?.currentBackStackEntry?.destination?.route

                // Skipping when the app is already on mainScreen keeps repeat calls from pushing a
                // second copy onto the back stack.
                if (currentRoute != "mainScreen") {
                    if (mainScreenObjects.appConfig()?.postLaunchTask ?: false) {
                        // A zero delay still posts notifyMainScreenLaunch to the main-thread
                        // queue. It therefore runs after the current call, including the navigate
                        // below, has finished.
                        Handler(Looper.getMainLooper()).postDelayed(
                            { notifyMainScreenLaunch(mainScreenObjects) },
                            0L
                        )
                    }

                    activeNavController!!.navigate("mainScreen")

                    val sessionId = mainScreenObjects.sessionState.id
                }
            }
        }
    }
}
