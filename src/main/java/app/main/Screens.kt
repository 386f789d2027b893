/*
 * Defines the screens the navigation shows; each registers its ScreenEffects kinds and then lays
 * out its content. MainWebScreen inflates the main_web layout only once per session and keeps it
 * in session.cachedView and refreshLayout. Later entries get that view back through
 * WebViewCallback kind 2 without setting it up again. Over the web view it stacks the error
 * message, the session chrome, the progress indicator, the keyboard overlay and the page effects,
 * with later children drawing on top.
 */
package app.main

import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.connectivity.AppSession
import app.connectivity.WebRefreshLayout
import app.connectivity.WebViewCallback
import com.evrodex.R

/** The splash: the configured video or animation, else the splash image, on the splash colour. */
@Composable
fun SplashScreen(session: AppSession) {
    ScreenEffects(session, 6)
    val splash = session.appConfig().splash
    // A missing config, a missing colour or a colour that does not parse gives white.
    val background = splash?.backgroundColor?.let { MainScreens.parseColorOrNull(it) } ?: Color.White
    Box(Modifier.fillMaxSize().background(background), contentAlignment = Alignment.Center) {
        // A video URL wins over the animation. The animation needs the flag to be exactly true, so
        // null falls through to the image.
        when {
            splash?.videoUrl != null -> MainScreens.showVideoPlayer(splash.videoUrl, session, 1f, true)
            splash?.animation == true -> MainScreens.showSplashAnimation(session)
            else -> MainScreens.showSplashImage(session, R.drawable.splash_image, Modifier.size(160.dp))
        }
    }
}

/** The site in the main web view; the view is kept in the session and embedded again on return. */
@Composable
fun MainWebScreen(session: AppSession) {
    ScreenEffects(session, 6, 10)
    val mainViewState = remember { mutableStateOf<View?>(null) }
    val showErrorScreen = remember { mutableStateOf(false) }
    val isWebViewLoaded = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxSize()) {
        AndroidView(
            factory = { context ->
                if (session.cachedView != null) {
                    // With a cached view nothing is inflated and setupWebView does not run again,
                    // so the page keeps its state.
                    WebViewCallback(2, session).invoke(context) as View
                } else {
                    LayoutInflater.from(context).inflate(R.layout.main_web, null).also { root ->
                        session.cachedView = root
                        // The layout's root must be a WebRefreshLayout, or this cast throws.
                        session.refreshLayout = root as WebRefreshLayout
                        mainViewState.value = root
                        setupWebView(session, mainViewState, session.webViewState, context, showErrorScreen, isWebViewLoaded)
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
        // This comes after the web view in the Box, so it covers the page.
        if (showErrorScreen.value) MessageScreen("The page could not be loaded.")
        MainChrome(session)
        MainScreens.showProgressIndicator(session)
        // This needs the Box scope to align its overlay to the bottom.
        PageFeatures(session)
        WebPageEffects(session)
    }
    NotificationCheck(session)
}

@Composable
fun NoInternetScreen(session: AppSession) {
    RecoverOnReturn(session)
    ScreenEffects(session, 8)
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        Text("No internet connection")
        Button(onClick = { WebViewCallback(12, session).invoke(session.currentUrl) }) { Text("Retry") }
    }
}

@Composable
fun OnboardingScreen(session: AppSession) {
    ScreenEffects(session, 8)
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        Text("Welcome")
        // This does nothing while navController is null. The route name must match the one
        // SessionStarter.handOn checks.
        Button(onClick = { session.navController?.navigate("mainScreen") }) { Text("Continue") }
    }
}

/** The login page a popup asked for, in its own web view. */
@Composable
fun LoginScreen(session: AppSession) {
    ScreenEffects(session, 5)
    LoginWebPage(session)
}

@Composable
fun MessageScreen(text: String) {
    Box(Modifier.fillMaxSize().background(Color.White), contentAlignment = Alignment.Center) { Text(text) }
}
