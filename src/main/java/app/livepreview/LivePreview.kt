package app.livepreview

import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.connectivity.AppSession
import com.evrodex.common_method_util.CommonMethodsUtil
import kotlinx.coroutines.launch
import web.WebHandler

/** Action of the intent that opens the live preview, and of the broadcasts it takes while open. */
const val PREVIEW_ACTION = "com.evrodex.LIVE_PREVIEW"

/**
 * The live preview: the app in a temporary session of its own, shown as a block. While it shows,
 * the live-preview state is on and preview broadcasts reach it; leaving it (back) turns both off.
 */
@Composable
fun LivePreview(session: AppSession) {
    val activity = session.activity
    val preview = remember {
        CommonMethodsUtil.updateLivePreviewActivityVisibleState(true)
        AppSession(activity, session.config).also { CommonMethodsUtil.setTempMainScreenObject(it) }
    }
    DisposableEffect(preview) {
        val receiver = PreviewReceiver(PreviewHost(preview)) { url ->
            activity.lifecycleScope.launch { ConnectCoroutine(WebHandler(preview), url)(this) }
        }
        ContextCompat.registerReceiver(activity, receiver, IntentFilter(PREVIEW_ACTION), ContextCompat.RECEIVER_EXPORTED)
        onDispose {
            activity.unregisterReceiver(receiver)
            CommonMethodsUtil.updateLivePreviewActivityVisibleState(false)
        }
    }
    LivePreviewHandler.showBlock(preview)
}
