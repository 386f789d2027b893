package com.evrodex

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.connectivity.AppSession
import app.connectivity.DataObserver
import app.connectivity.LicenseCheckJob
import app.connectivity.LifecycleResumeTask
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
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED) { LicenseCheckJob(this@MainActivity).run() } }
        setContent { AppNavHost(this, dataObject) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        dataObject.pendingIntent = intent
        SessionStarter.handOn(dataObject)
    }
}
