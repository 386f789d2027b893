/*
 * Composable helpers for the web screens: a config-described confirm dialog, tab content and the
 * pull-to-refresh URL gate.
 */
package composables

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.connectivity.AppSession
import app.main.ScreenActions
import app.url.UrlRules
import com.evrodex.MainActivity
import com.evrodex.common_method_util.CommonMethodsUtil
import screens.DialogModel

object WebScreens {
    @Composable
    @JvmStatic
    fun dialogScreen(session: AppSession, model: DialogModel, activity: MainActivity, onResult: (Any?) -> Any?) {
        // Shows for as long as the caller composes it. OK reports true and any dismissal reports
        // false, and it is onResult that decides whether the dialog goes away.
        AlertDialog(
            onDismissRequest = { onResult.invoke(false) },
            confirmButton = { TextButton(onClick = { onResult.invoke(true) }) { Text("OK") } },
            title = { Text(model.title) },
            text = { Text(model.message) },
        )
    }

    /**
     * Passes the caller's composer and changed flags straight through, for callers that compose by
     * hand.
     */
    @JvmStatic
    fun pagerContent(index: Int, changed: Int, session: AppSession, composer: Composer) =
        ScreenActions.tabContent(index, changed, session, composer)

    /** Pull-to-refresh is allowed when the config enables it and the URL is one of the app's own. */
    @JvmStatic
    fun isUrlAllowed(session: AppSession, url: String?): Boolean =
        CommonMethodsUtil.pullToRefreshEnabled && url != null && UrlRules.shouldOpenInApp(session, url)
}
