/*
 * Checks how the licence agreement is obtained. The reader returns the stored copy when one
 * exists; otherwise it asks the backend at act/agreement with the logged-in session and saves the
 * answer. setUp logs in first, because the request must carry the session's userId. tearDown stops
 * the backend that this test's AppDriver started. Every collaborator comes from the global Koin
 * context, so the tests work with the same instances the app does.
 */
package live.cupcake.android.netwa.licenseagreement

import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.AppDriver
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.licenseAgreement.local.LicenseAgreementEntity
import live.cupcake.android.netwa.licenseAgreement.port.LicenseAgreementReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The licence agreement: stored, else fetched from the backend stand-in and stored. */
@RunWith(RobolectricTestRunner::class)
class LicenseAgreementTest {
    private val app = RuntimeEnvironment.getApplication()
    private val driver = AppDriver()
    private val backend = driver.backend

    /**
     * Resolves T from the global Koin context; the reified type parameter selects the binding.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun setUp() = runBlocking {
        get<AuthUseCase>().login()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theAgreementIsFetchedWithTheSessionOnceThenReadFromStore() = runBlocking {
        val fetched = get<LicenseAgreementReader>().getLicenseAgreement()

        assertEquals("3", fetched.version)
        assertTrue(fetched.agreement.startsWith("This app shows when"))
        assertNull(fetched.acceptedVersion)
        // The backend keeps the last request body per endpoint, and its userId must be "1", the
        // session that login() set up.
        assertEquals("1", backend.lastRequest("act/agreement")!!["userId"])
        // A second fetch would fail: the stored agreement is returned instead.
        backend.failNext("act/agreement", 1, "Down", "Down")
        // Equality holds only if nothing was fetched again, since the failure queued above would
        // make a fetch throw.
        assertEquals(fetched, get<LicenseAgreementReader>().getLicenseAgreement())
    }

    @Test
    fun aRefreshKeepsTheVersionTheUserAccepted() = runBlocking {
        // Seeds a stored row with accepted version "2", so the refresh has to replace the text and
        // version but carry the accepted version over.
        get<DataBase>().licenseAgreementDao().saveLicenseAgreement(LicenseAgreementEntity("Old text", "2", "2"))

        // refreshLicenseAgreement is on the concrete interactor, not on the reader interface,
        // hence the cast; it fetches even though a row is stored.
        val refreshed = (get<LicenseAgreementReader>() as LicenseAgreementInteractor).refreshLicenseAgreement()

        // The version comes from the backend ("3"); acceptedVersion is kept from the old row
        // ("2").
        assertEquals(listOf("3", "2"), listOf(refreshed.version, refreshed.acceptedVersion))
        // The refreshed agreement was written back, so a plain read now returns it unchanged.
        assertEquals(refreshed, get<LicenseAgreementReader>().getLicenseAgreement())
    }
}
