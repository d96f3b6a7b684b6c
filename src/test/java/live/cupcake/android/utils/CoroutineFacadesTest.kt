package live.cupcake.android.utils

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.EmptyCoroutineContext

/** The shrunk facades of kotlinx/coroutines forward to the library's builders. */
class CoroutineFacadesTest {
    @Test
    fun facadesRunTheBlocks() {
        val sum: Int = kotlinx.coroutines.e.e(EmptyCoroutineContext) { _, _ -> 1 + 2 }
        assertEquals(3, sum)
        val deferred = kotlinx.coroutines.e.b(GlobalScope, Dispatchers.Default, CoroutineStart.LAZY, { _: Any?, _: Any? -> "x" }, 1, null)
        assertEquals("x", runBlocking { deferred.await() })
        val job = kotlinx.coroutines.x1.a(null)
        kotlinx.coroutines.x1.g(job)
        assertTrue(job.isActive)
    }
}
