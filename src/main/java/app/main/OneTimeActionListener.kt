package app.main

import app.connectivity.AppSession
import androidx.compose.runtime.MutableState
import h2.J_2

class OneTimeActionListener(
    private val visibleState: MutableState<Boolean>,
    private val action: String,
    private val host: AppSession
) : J_2 {
    override fun i(visibility: Int) {
        try {
            if (visibility == 3)
                visibleState.value = true

            if (visibility == 4) {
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
