package app.livepreview

import M7.w_2
import web.WebHandler

class ConnectCoroutine(
    val webHandler: WebHandler,
    val url      : String
) : suspend (w_2) -> Unit {
    override suspend fun invoke(scope: w_2) {
        webHandler.connect(url)
    }
}
