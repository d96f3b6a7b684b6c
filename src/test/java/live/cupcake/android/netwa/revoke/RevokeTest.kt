/*
 * Checks that revoking keeps the local data when the backend refuses act/deleteAll. setUp logs in,
 * stores one profile and runs updateTrackingProfiles, so the database holds exactly one profile
 * before revoke. Each test instance builds its own AppDriver and backend, and tearDown stops the
 * backend.
 */
package live.cupcake.android.netwa.revoke

import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.AppDriver
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.input.port.InputStorage
import live.cupcake.android.netwa.revoke.domain.contract.RevokeUseCase
import live.cupcake.android.netwa.trackingProfiles.interactor.contract.HowToStartPromptStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Revoking the agreement deletes the user's data on the backend stand-in, and only then here. */
@RunWith(RobolectricTestRunner::class)
class RevokeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val driver = AppDriver()
    private val backend = driver.backend

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * A getter, so every use resolves the database from Koin again.
     */
    private val database get() = get<DataBase>()

    @Before
    fun setUp() = runBlocking {
        get<AuthUseCase>().login()
        get<InputStorage>().addWhatsAppProfile("+1")
        get<HowToStartPromptStore>().updateTrackingProfiles()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aRefusedRevokeKeepsTheLocalData() = runBlocking {
        // Queues one failure with an error code, title and message for the next act/deleteAll
        // request.
        backend.failNext("act/deleteAll", 1101, "Session expired", "Please restart the app.")

        // runCatching captures what revoke throws, so the failure is checked without an
        // expected-exception rule.
        assertTrue(runCatching { get<RevokeUseCase>().revoke() }.isFailure)
        // The single profile from setUp is still stored, so local deletion never began.
        assertEquals(1, database.getProfiles().size)
    }
}
