// Stand-ins for the support-chat service and its panel, which need their vendor's server: they
// keep what they were asked to show.
package standins

import android.app.Activity
import app.connectivity.AppSession

class SupportChat {
    var conversationsShown = 0
        private set

    fun showConversation(activity: Activity) {
        conversationsShown++
    }
}

class SupportPanel {
    var handled: AppSession? = null
        private set

    fun handle(session: AppSession) {
        handled = session
    }
}
