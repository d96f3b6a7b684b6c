/*
 * Runs the app end to end once to show its first screen with real data. Before launch it logs in
 * through AuthUseCase and adds a WhatsApp profile. It then gives the backend a 15-minute online
 * session for it and a matching last-online time. Once the number appears, the test prints the
 * destination and visible texts and draws the decor view into a PNG.
 */
package live.cupcake.android.netwa

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.input.port.InputStorage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: the backend stand-in on 127.0.0.1 holds one tracked profile; the manifest's
 * launcher activity starts as the Android host starts it and passes the splash. Prints the texts
 * the screen shows and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val driver = AppDriver()
        // Seconds since the epoch, the unit in which session and last-online times are passed to
        // the backend.
        val now = System.currentTimeMillis() / 1000
        runBlocking {
            driver.get<AuthUseCase>().login()
            // The !! fails the test if adding the profile gives no id.
            val pid = driver.get<InputStorage>().addWhatsAppProfile("+15550001")!!
            // The session runs from 3 h ago to 3 h ago plus 900 s: 15 minutes that ended 2 h 45
            // min ago.
            driver.backend.addOnlineSession(pid, now - 3 * 3600, now - 3 * 3600 + 900)
            // Last online is the end of that session.
            driver.backend.setLastOnline(pid, now - 3 * 3600 + 900)
        }
        driver.promptsSeen()
        driver.start()
        // Waits until the profile's number is among the visible texts, which means the list has
        // loaded.
        driver.waitFor { "+15550001" in texts(driver.activity.window.decorView) }
        val root = driver.activity.window.decorView
        println("Screen: " + driver.activity.resources.getResourceEntryName(driver.nav.currentDestination!!.id))
        texts(root).forEach { println("  $it") }
        // Each size is raised to at least 1, because a bitmap can't be 0 pixels wide or high, and
        // a view that hasn't been laid out reports 0.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        // Quality 100 is ignored for PNG, which is lossless.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/start.png")
        driver.stop()
    }

    /**
     * Collects non-blank TextView texts depth-first. A view that isn't visible hides its whole
     * subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
