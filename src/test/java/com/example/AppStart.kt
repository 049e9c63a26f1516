package com.example

import android.app.Service
import android.graphics.Bitmap
import android.graphics.Canvas
import com.example.service.GatewayAuthStore
import com.example.ui.UiDriver
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Runs the app under Robolectric, its host on these machines (see README, "Run the app"). Only the
 * host's part is done here: the runner creates PushNovaApplication from the manifest, the gateway
 * URL setting points at the stand-in (`-Dgateway.url`, default http://127.0.0.1:8787), MainActivity
 * is created and resumed as a launcher tap would, services the app starts are started, the UI is
 * left to settle; then the texts on screen are printed and a screenshot is written to
 * target/app-start.png. Not part of `mvn test` (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class AppStart {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        GatewayAuthStore.initialize(app)
        GatewayAuthStore.saveGatewayUrl(System.getProperty("gateway.url") ?: "http://127.0.0.1:8787")
        UiDriver.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val end = System.currentTimeMillis() + (System.getProperty("settle.ms") ?: "5000").toLong()
        while (System.currentTimeMillis() < end) {
            UiDriver.settle(100)
            // As the system would: create and start each service the app asked for.
            generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Service>
                Robolectric.buildService(cls, intent).create().startCommand(0, 1)
            }
        }

        println("=== Texts on screen ===")
        UiDriver.texts().forEach { println(it) }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/app-start.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== Screenshot: ${out.absolutePath} (${bitmap.width}x${bitmap.height}) ===")
    }
}
