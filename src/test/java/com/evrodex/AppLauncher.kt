package com.evrodex

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host, on a connected device, as Android does: a launcher intent for MainActivity.
 *   -Dconfig=FILE        stored as the OTA data (app_prefs / ota_data) before the launch
 *   -Dextras=k=v;k=v     intent extras (whole numbers as Int, the rest as String)
 *   -Dseconds=N          how long the main looper runs (default 5)
 * Prints the route, the web view's URL, the texts on screen and the bar colours; saves
 * target/screen.png (each window, side by side).
 * Not a test: run it with `mvn test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        AppHost.online()
        System.getProperty("config")?.takeIf { it.isNotBlank() }?.let { AppHost.storeOtaConfig(File(it).readText()) }
        val intent: Intent = AppHost.launchIntent()
        System.getProperty("extras")?.split(';')?.filter { '=' in it }?.forEach {
            val (key, value) = it.split('=', limit = 2)
            value.toIntOrNull()?.let { number -> intent.putExtra(key, number) } ?: intent.putExtra(key, value)
        }
        val activity = AppHost.launch(intent).get()
        AppHost.idle((System.getProperty("seconds")?.toLongOrNull() ?: 5) * 1000)

        println("route: ${AppHost.route(activity)}")
        println("web view URL: ${AppHost.webView(activity)?.url}")
        println("texts: ${AppHost.texts(activity)}")
        println("bars: status #%08X, navigation #%08X".format(activity.window.statusBarColor, activity.window.navigationBarColor))
        // The windows side by side: the activity's, then any dialog or sheet over it.
        val windows = AppHost.windows()
        val bitmap = Bitmap.createBitmap(windows.sumOf { it.width }.coerceAtLeast(1), windows.maxOf { it.height }.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { window ->
            window.draw(canvas)
            canvas.translate(window.width.toFloat(), 0f)
        }
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screen.png")
    }
}
