/*
 * Hosts the app's Compose screen tree and wires platform events into the shared session. onCreate
 * builds the session from the loaded config. It then starts observers, startup tasks, network
 * monitoring and the per-resume licence check before it sets the content. New intents, key presses
 * and configuration changes are forwarded to the session's helpers, and pause and resume bracket a
 * trip to a payment app.
 */
package com.evrodex

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.connectivity.AppSession
import app.connectivity.DataObserver
import app.connectivity.KeyEventInjector
import app.connectivity.LicenseCheckJob
import app.connectivity.LifecycleResumeTask
import app.connectivity.UpiReturnFallback
import app.connectivity.WebViewCallback
import app.main.AppNavHost
import app.main.MainScreens
import app.main.initConfigCoroutine
import app.network.NetworkMonitor
import app.startup.SessionStarter
import com.evrodex.common_method_util.CommonMethodsUtil
import com.evrodex.core_resources.app_config.AppConfigObject
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {

    lateinit var dataObject: AppSession
    var connectivityMonitor: NetworkMonitor? = null
    /**
     * Lazy, so it is built on the first key press, after onCreate has assigned dataObject.
     */
    private val keyEvents by lazy { KeyEventInjector(dataObject) }
    /** Set when a UPI link opened in a payment app; [leftUrl] is the page's URL when the app left. */
    var upiPending = false
    private var leftUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = AppConfigObject.loadAppConfigData(this)
        dataObject = AppSession(this, config)
        dataObject.pendingIntent = intent
        DataObserver(dataObject, 0)
        CommonMethodsUtil.initMainScreen(dataObject)
        initConfigCoroutine(dataObject)
        MainScreens.launchStartupTask(dataObject)
        connectivityMonitor = NetworkMonitor(this)
        lifecycleScope.launch { LifecycleResumeTask(this@MainActivity).invoke(this) }
        // Restarts the licence check each time the activity reaches RESUMED and cancels it when
        // the activity drops below that state.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED) { LicenseCheckJob(this@MainActivity).run() } }
        addOnConfigurationChangedListener { WebViewCallback(1, dataObject).invoke(it); WebViewCallback(7, dataObject).invoke(it) }
        setContent { AppNavHost(this, dataObject) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        dataObject.pendingIntent = intent
        SessionStarter.handOn(dataObject)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down is forwarded, so one press reaches the page once; super still handles the
        // event as usual.
        if (event.action == KeyEvent.ACTION_DOWN) keyEvents.injectKeyEvent(event.keyCode, KeyEvent.keyCodeToString(event.keyCode))
        return super.dispatchKeyEvent(event)
    }

    override fun onPause() {
        super.onPause()
        // Recorded on each pause and handed to the payment-return check on the next resume.
        leftUrl = dataObject.webView()?.url
    }

    override fun onResume() {
        super.onResume()
        if (upiPending) leftUrl.let { url -> lifecycleScope.launch { UpiReturnFallback(this@MainActivity, url).run(this) } }
        // Cleared on every resume, so the return check runs once per UPI launch.
        upiPending = false
    }
}
