package app.connectivity

import android.util.Log
import com.evrodex.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reacts to connectivity state changes for [MainActivity].
 *
 * Available: if the no-internet screen is showing, loads the start URL into a web view that
 * has no page yet, clears the connection holder's flag and pops the no-internet screen.
 * Unavailable / lost: refreshes the connection holder.
 */
class ConnectivityCollector(private val activity: MainActivity) : FlowCollector<ConnectivityState> {
    override suspend fun emit(value: ConnectivityState) {
        when (value) {
            ConnectivityState.Available -> {
                Log.d("netWorklog205", "Internet Available ${activity.dataObject.navController?.currentDestination}")
                // Available only matters while the no-internet screen is the current destination;
                // anywhere else it does nothing.
                if (activity.dataObject.navController?.currentDestination?.route == "noInternetScreen") {
                    // A null URL means the web view has no page yet, so the start URL is loaded; a
                    // page already shown is kept.
                    if (activity.dataObject.webView()?.url == null) {
                        activity.dataObject.webView()?.loadUrl(activity.dataObject.url)
                        Log.d("netWorklog209", "Internet Available ${activity.dataObject.navController?.currentDestination}")
                    }
                    Log.d("netWorklog210", "Internet Available ${activity.dataObject.navController?.currentDestination}")
                    // The flag is cleared before the screen is popped.
                    activity.dataObject.connectionHolder.flag = false
                    activity.dataObject.navController?.popBackStack()
                }
            }
            ConnectivityState.Unavailable -> {
                Log.d("netWorklog", "Internet Unavailable ${activity.dataObject.navController?.currentDestination}")
                // Unavailable and Lost are handled the same way.
                activity.dataObject.connectionHolder.refresh()
            }
            ConnectivityState.Lost -> {
                Log.d("netWorklog", "Internet Lost ${activity.dataObject.navController?.currentDestination}")
                activity.dataObject.connectionHolder.refresh()
            }
        }
    }
}
