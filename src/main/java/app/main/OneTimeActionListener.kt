/*
 * Listens to a media3 player. When the player becomes ready, it sets the visible flag; when
 * playback ends with action ONE_TIME, it launches the primary flow through MainScreens. Exceptions
 * are printed rather than rethrown.
 */
package app.main

import app.connectivity.AppSession
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

class OneTimeActionListener(
    private val visibleState: MutableState<Boolean>,
    private val action: String,
    private val host: AppSession
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        try {
            if (playbackState == Player.STATE_READY)
                visibleState.value = true

            if (playbackState == Player.STATE_ENDED) {
                if (action == "ONE_TIME") {
                    MainScreens.launchPrimaryFlow(host)
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
