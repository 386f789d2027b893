/*
 * Exposes connectivity as a callbackFlow whose producer, NetworkCheckCoroutine, runs anew for each
 * collector.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import app.connectivity.ConnectivityState
import app.connectivity.NetworkCheckCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The default network's connectivity as a flow. */
class NetworkMonitor(context: Context) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Each collection starts its own producer with this monitor and the flow's producer scope.
     */
    fun observe(): Flow<ConnectivityState> = callbackFlow { NetworkCheckCoroutine(this@NetworkMonitor)(this) }
}
