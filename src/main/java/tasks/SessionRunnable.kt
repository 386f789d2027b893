package tasks

import app.connectivity.AppSession

/** Opens a chat channel on the UI thread. */
class SessionRunnable(private val kind: Int, private val session: AppSession, private val channelUrl: String) : Runnable {
    override fun run() {
        session.chatClient?.openChannel(session.activity, channelUrl)
    }
}
