/*
 * Feeds a producer channel with connectivity states. It first sends one state worked out from the
 * current active network. It then registers a default-network callback that keeps sending updates
 * until the channel closes, and unregisters it at that point.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.NetworkMonitor
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NetworkCheckCoroutine(private val monitor: NetworkMonitor) {
    suspend operator fun invoke(scope: ProducerScope<ConnectivityState>) {
        val connectivityManager = monitor.connectivityManager as ConnectivityManager
        val active = connectivityManager.activeNetwork

        // Initial state
        val initial = if (active == null) {
            ConnectivityState.Unavailable
        } else {
            val caps = connectivityManager.getNetworkCapabilities(active)
            when {
                caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) -> ConnectivityState.Available
                // A network with internet capability that is not validated is reported as Lost
                // rather than Available.
                caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> ConnectivityState.Lost
                else -> ConnectivityState.Unavailable
            }
        }
        // trySend does not suspend, so the initial value is dropped if the channel cannot take it.
        scope.trySend(initial)

        // Register callback
        val callback = NetworkStateCallback(scope)
        try {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } catch (e: SecurityException) {
            // If registration is refused, the channel closes with the exception and nothing is
            // left registered.
            scope.close(e)
            return
        }

        scope.awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
