/*
 * Wraps a WebHandler connect call on a fixed URL as a suspending function value for coroutine
 * builders.
 */
package app.livepreview

import kotlinx.coroutines.CoroutineScope
import web.WebHandler

class ConnectCoroutine(
    val webHandler: WebHandler,
    val url      : String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        webHandler.connect(url)
    }
}
