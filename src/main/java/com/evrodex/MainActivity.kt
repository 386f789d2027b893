package com.evrodex

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.connectivity.AppSession
import app.connectivity.LifecycleResumeTask
import app.connectivity.WebViewCallback
import app.main.AppNavHost
import app.main.MainScreens
import app.main.initConfigCoroutine
import app.network.NetworkMonitor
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
        CommonMethodsUtil.initMainScreen(dataObject)
        initConfigCoroutine(dataObject)
        MainScreens.launchStartupTask(dataObject)
        connectivityMonitor = NetworkMonitor(this)
        lifecycleScope.launch { LifecycleResumeTask(this@MainActivity).invoke(this) }
        addOnConfigurationChangedListener { WebViewCallback(1, dataObject).invoke(it); WebViewCallback(7, dataObject).invoke(it) }
        setContent { AppNavHost(this, dataObject) }
    }
}
