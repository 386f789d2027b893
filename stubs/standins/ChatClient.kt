// Stand-in for the chat SDK behind sendbird_channel:// links, which needs its vendor's server: it
// keeps the channels it was asked to open.
package standins

import android.app.Activity

class ChatClient {
    val openedChannels = mutableListOf<String>()

    fun openChannel(activity: Activity, channelUrl: String) {
        openedChannels.add(channelUrl)
    }
}
