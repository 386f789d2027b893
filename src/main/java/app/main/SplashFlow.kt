package app.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import app.connectivity.AppSession
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** How long a splash that does not end with its own media stays on screen. */
const val SPLASH_MILLIS = 2000L

/** Waits on the main looper's clock (the composition's dispatcher has no timer of its own). */
private suspend fun waitSplash() = withContext(Dispatchers.Main) { delay(SPLASH_MILLIS) }

/**
 * A ONE_TIME splash ends when its animation or video ends; every other type leaves after
 * [SPLASH_MILLIS], while the default type loops its media.
 */
suspend fun prepareSplashAnimation(appSession: AppSession, splashType: String?) {
    if (splashType == "ONE_TIME") return
    waitSplash()
    MainScreens.launchPrimaryFlow(appSession)
}

suspend fun onSplashVideoShown(appSession: AppSession, splashType: String?) = prepareSplashAnimation(appSession, splashType)

suspend fun onSplashImageShown(appSession: AppSession) {
    waitSplash()
    MainScreens.launchPrimaryFlow(appSession)
}

fun onSplashVideoStateChanged(playbackState: Int, visible: MutableState<Boolean>, splashType: String?, appSession: AppSession) =
    OneTimeActionListener(visible, splashType ?: "", appSession).onPlaybackStateChanged(playbackState)

/** Ends a ONE_TIME splash animation into the primary flow. */
class SplashAnimationCallback : AnimatorListenerAdapter() {
    var appSession: AppSession? = null
    var splashType: String? = null

    override fun onAnimationEnd(animation: Animator) {
        if (splashType == "ONE_TIME") appSession?.let { MainScreens.launchPrimaryFlow(it) }
    }
}

fun createSplashAnimationView(
    lottie: LottieAnimationView?, root: View, splashType: String?, appSession: AppSession, callback: SplashAnimationCallback,
    context: Context, visible: MutableState<Boolean>, offset: MutableState<Float>,
): View {
    callback.appSession = appSession
    callback.splashType = splashType
    lottie?.repeatCount = if (splashType == "ONE_TIME") 0 else LottieDrawable.INFINITE
    lottie?.addAnimatorListener(callback)
    lottie?.addAnimatorUpdateListener { offset.value = it.animatedFraction }
    lottie?.addLottieOnCompositionLoadedListener { visible.value = true }
    (root.parent as? ViewGroup)?.removeView(root)
    return root
}

/** Starts the animation once its composition has loaded, and only once. */
fun updateSplashAnimation(
    splashType: String?, appSession: AppSession, lottie: LottieAnimationView?, callback: SplashAnimationCallback,
    visible: MutableState<Boolean>, offset: MutableState<Float>, started: MutableState<Any?>,
) {
    if (visible.value && started.value == null) {
        started.value = splashType ?: "DEFAULT"
        lottie?.playAnimation()
    }
}

@Composable
fun SplashVideoSurface(alpha: Float, player: ExoPlayer?) {
    AndroidView(
        factory = { TextureView(it).also { view -> player?.setVideoTextureView(view) } },
        modifier = Modifier.fillMaxSize().alpha(alpha),
    )
}
