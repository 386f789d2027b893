/*
 * Turns default-network callbacks into ConnectivityState values sent on the producer channel.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

class NetworkStateCallback(
    private val scope: ProducerScope<ConnectivityState>
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // send is a suspending call, so each callback launches a coroutine in the producer scope
        // rather than blocking the callback thread.
        scope.launch {
            scope.send(ConnectivityState.Available)
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        scope.launch {
            scope.send(ConnectivityState.Lost)
        }
    }

    override fun onUnavailable() {
        super.onUnavailable()
        scope.launch {
            scope.send(ConnectivityState.Unavailable)
        }
    }
}
