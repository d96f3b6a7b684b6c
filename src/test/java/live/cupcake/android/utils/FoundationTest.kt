/*
 * Checks small helpers from the utils package, one per test, against real Android pieces that
 * Robolectric supplies: a Parcel, SharedPreferences, a LiveData lifecycle, loopback sockets and
 * views drawn into bitmaps. The tests share only the application context and run independently.
 */
package live.cupcake.android.utils

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.os.Parcel
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import org.robolectric.RuntimeEnvironment
import image.blur.Blur
import io.sentry.SentryLevel
import kotlinx.coroutines.runBlocking
import live.cupcake.android.utils.preference.helper.PreferenceHelper
import live.cupcake.android.utils.preference.impl.BooleanPreference
import live.cupcake.android.utils.preference.impl.LongPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FoundationTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Reads start at the current position, which writing leaves at the end, so the parcel is
     * rewound to 0 before read and recycled once read returns.
     */
    private fun <T> roundTrip(write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        write(parcel)
        parcel.setDataPosition(0)
        return read(parcel).also { parcel.recycle() }
    }

    @Test
    fun nullableBoxesSurviveParcelRoundTrip() {
        // This case compares whole boxes and so relies on NullableInt's equals; the others compare
        // value, including a written null coming back as null.
        assertEquals(NullableInt(5), roundTrip({ NullableInt(5).writeToParcel(it, 0) }, NullableInt.CREATOR::createFromParcel))
        assertNull(roundTrip({ NullableInt(null).writeToParcel(it, 0) }, NullableInt.CREATOR::createFromParcel).value)
        assertEquals(7L, roundTrip({ NullableLong(7L).writeToParcel(it, 0) }, NullableLong.CREATOR::createFromParcel).value)
        assertNull(roundTrip({ NullableLong(null).writeToParcel(it, 0) }, NullableLong.CREATOR::createFromParcel).value)
    }

    @Test
    fun preferencesFallBackToDefaultAndStore() {
        val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
        val flag = BooleanPreference(PreferenceHelper(prefs, "flag"), defaultValue = true)
        val time = LongPreference(PreferenceHelper(prefs, "time"))
        // Nothing is stored yet: flag falls back to its default true, and the LongPreference,
        // given no default, reads 0.
        assertTrue(flag.get())
        assertEquals(0L, time.get())
        flag.set(false)
        time.set(42L)
        // A fresh wrapper reads false, so set wrote through to the preferences instead of keeping
        // the value in the object.
        assertFalse(BooleanPreference(PreferenceHelper(prefs, "flag"), defaultValue = true).get())
        // The raw preferences hold the long under the helper's key exactly as given.
        assertEquals(42L, prefs.getLong("time", 0))
    }

    @Test
    fun singleLiveEventDeliversEachValueOnce() {
        val owner = object : LifecycleOwner {
            // A RESUMED lifecycle makes observers active at once, so values reach them
            // synchronously when set.
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle(): Lifecycle = registry
        }
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        event.observe(owner, Observer { first += it })
        event.value = "a"
        // Trace: a goes to first; the observer added afterwards gets no replay of a, and b too
        // reaches only first, leaving second empty.
        event.observe(owner, Observer { second += it })
        event.value = "b"
        assertEquals(listOf("a", "b"), first)
        assertEquals(emptyList<String>(), second)
    }

    @Test
    fun connectivityCheckerAnswersWhetherTheProbeListens() = runBlocking {
        val buildInfo = BuildInfo(context)
        // Port 0 lets the system pick a free port, bound to loopback with a backlog of 1; while it
        // listens the checker must report a connection.
        ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { server ->
            assertTrue(ConnectivityChecker(buildInfo, InetSocketAddress("127.0.0.1", server.localPort)).hasInternetConnection())
        }
        // Binding and closing at once yields a port with nothing listening, so the check must
        // fail.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertFalse(ConnectivityChecker(buildInfo, InetSocketAddress("127.0.0.1", closedPort)).hasInternetConnection())
    }

    @Test
    fun errorReporterReturnsShortIdWithoutDsn() {
        val id = ErrorReporter(BuildInfo(context)).captureException(IllegalStateException("x"), SentryLevel.WARNING)
        // The id doubles as the failure message; it must be exactly eight letters or digits.
        assertTrue(id, id.matches(Regex("[0-9a-zA-Z]{8}")))
    }

    @Test
    fun blurDrawsTheViewIntoTheImageView() {
        val source = TextView(context).apply {
            setBackgroundColor(Color.RED)
            measure(android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(60, android.view.View.MeasureSpec.EXACTLY))
            layout(0, 0, 100, 60)
        }
        val target = ImageView(context)
        Blur.with(context).setRadius(4).setSampling(2).onto(source).into(target)
        val drawable = target.drawable as android.graphics.drawable.BitmapDrawable
        // Despite sampling 2, the synchronous result is as large as the source, 100 by 60.
        assertEquals(100, drawable.bitmap.width)
        assertEquals(60, drawable.bitmap.height)

        val later = ImageView(context)
        Blur.with(context).setRadius(4).setSampling(2).async().onto(source).into(later)
        // The async path delivers later: poll every 20 ms for up to 10 seconds, idling the main
        // looper so the posted result can land.
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (later.drawable == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(later.drawable)
    }
}
