/*
 * Tests TrackingProfilesInteractor with hand-written fakes instead of the container. The gateway
 * returns whatever the local, remote and packages fields hold and captures what is saved. The push
 * gateway records channel calls in order. The session and security fakes give a fixed parameter
 * map and hash, and all five flag preferences read false. The first test checks how a refresh
 * merges remote profiles with local ones and keeps notification channels in step; the second
 * checks which installed packages are reported and the message built for them.
 */
package live.cupcake.android.netwa.trackingProfiles

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.core.session.domain.gateway.SessionGateway
import live.cupcake.android.netwa.core.session.domain.model.AuthSession
import live.cupcake.android.netwa.push.domain.gateway.PushNotificationGateway
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesInfo
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.netwa.trackingProfiles.interactor.TrackingProfilesInteractor
import live.cupcake.android.netwa.trackingProfiles.interactor.contract.TrackingProfilesGateway
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.preference.base.Preference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** How a refresh merges the server's profiles into the local copy, and which installed apps are unsafe. */
@RunWith(RobolectricTestRunner::class)
class TrackingProfilesRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Channel calls are recorded in the order they happen, so the test can check order as well as
     * content.
     */
    private val calls = mutableListOf<String>()
    private var local = listOf<TrackingProfile>()
    private var remote = listOf<TrackingProfile>()
    private var saved = listOf<TrackingProfile>()
    private var packages = PackagesInfo(listOf(), listOf(), listOf())

    private val gateway = object : TrackingProfilesGateway {
        override fun observeProfiles() = emptyFlow<List<TrackingProfile>>()
        override suspend fun getRingtones() = emptyList<Ringtone>()
        override suspend fun updateProfiles(vararg profiles: TrackingProfile) = Unit
        override suspend fun deleteProfile(id: Long, params: MutableMap<String, String>) = Unit
        override suspend fun setPushEnabled(id: Long, needPush: Boolean, params: MutableMap<String, String>) = Unit
        override suspend fun fetchLocalProfiles() = local
        override suspend fun fetchRemoteProfiles(params: MutableMap<String, String>) = remote
        override suspend fun saveProfiles(profiles: List<TrackingProfile>) { saved = profiles }
        override suspend fun fetchPackagesInfo(params: MutableMap<String, String>) = packages
        override suspend fun getProfileById(profileId: Long): TrackingProfile? = null
    }

    private val channels = object : PushNotificationGateway {
        // Returns "new-" plus the id, so a freshly created channel can be told apart from one that
        // was kept.
        override suspend fun createChannel(id: String, name: String?) = "new-$id".also { calls += "create $id $name" }
        override suspend fun updateChannelRingtone(channelId: String?, ringtoneUri: String?) = channelId
        override suspend fun deleteChannel(channelId: String?) { calls += "delete $channelId" }
        override suspend fun savePidForNotificationId(notificationId: Int, pid: Long) = Unit
    }

    private val session = object : SessionGateway {
        override fun save(session: AuthSession) = Unit
        override fun sessionParams() = mutableMapOf("userId" to "1")
    }

    private val security = object : SecurityDomain {
        override fun sign(params: Map<String, String>) = "hash"
    }

    /**
     * A fresh flag per constructor argument, each always reading false.
     */
    private fun flag() = object : Preference<Boolean> {
        override fun get() = false
        override fun set(value: Boolean) = Unit
    }

    private val interactor = TrackingProfilesInteractor(gateway, session, security, context, channels,
        flag(), flag(), flag(), flag(), flag(), BuildInfo(context))

    private val tone = Ringtone("Chime", "content://chime")

    @Test
    fun refreshKeepsLocalChoicesAndReplacesTheChannelsOfGoneOrRenamedProfiles() = runBlocking {
        // Local order by position is profile 2 at 0, profile 3 at 1 and profile 1 at 3.
        local = listOf(
            TrackingProfile(1, "Ann", ringtone = tone, notificationChannelId = "c1", position = 3),
            TrackingProfile(2, "Bob", notificationChannelId = "c2", position = 0),
            TrackingProfile(3, "Cid", notificationChannelId = "c3", position = 1)
        )
        // Profile 3 comes back renamed, profile 2 is missing and profile 4 is new.
        remote = listOf(
            TrackingProfile(1, "Ann", lastOnlinePrettified = "online"),
            TrackingProfile(3, "Cyd"),
            TrackingProfile(4, "Dan")
        )

        interactor.updateTrackingProfiles()

        // Bob is gone and Cid was renamed: their channels go; Cyd and Dan get new ones.
        assertEquals(listOf("delete c2", "delete c3", "create 3 Cyd", "create 4 Dan"), calls)
        // Kept profiles take the remote fields, such as lastOnlinePrettified, while keeping the
        // local ringtone and channel. Order follows the old local positions: profile 2 at 0 is
        // dropped, profile 3 from 1 becomes 0 and profile 1 from 3 becomes 1. The new profile goes
        // last at 2.
        assertEquals(listOf(
            TrackingProfile(3, "Cyd", notificationChannelId = "new-3", position = 0),
            TrackingProfile(1, "Ann", lastOnlinePrettified = "online", ringtone = tone, notificationChannelId = "c1", position = 1),
            TrackingProfile(4, "Dan", notificationChannelId = "new-4", position = 2)
        ).map { listOf(it.id, it.name, it.lastOnlinePrettified, it.ringtone, it.notificationChannelId, it.position) },
            saved.map { listOf(it.id, it.name, it.lastOnlinePrettified, it.ringtone, it.notificationChannelId, it.position) })
    }

    /**
     * Installs a package with the given version code, 5 unless stated, so it can be compared
     * against the safe version.
     */
    private fun install(name: String, version: Long = 5) = shadowOf(context.packageManager).installPackage(PackageInfo().apply {
        packageName = name
        longVersionCode = version
        applicationInfo = ApplicationInfo().apply { packageName = name }
    })

    @Test
    fun unsafeInstalledAppsAreOfferedWithTheMessageForWhatWasFound() = runBlocking {
        // old.app appears in two lists, absent.app is not installed, and the app's own package is
        // listed as malware.
        packages = PackagesInfo(deprecatedPackages = listOf("old.app", "absent.app"),
            vulnerablePackages = listOf("weak.app", "patched.app", "old.app"), malwarePackages = listOf("bad.app", context.packageName))
        listOf("old.app", "bad.app", "fine.app", "patched.app").forEach { install(it) }
        // Version 0 puts weak.app below its safe version, while patched.app at 5 is not.
        install("weak.app", version = 0)

        // Deprecated whatever its version, vulnerable only below the safe version, and never the app itself.
        val found = interactor.getPackagesToDelete()
        // old.app is reported once despite being in two lists, and absent.app is left out because
        // it is not installed.
        assertEquals(listOf("bad.app", "old.app", "weak.app"), found.packagesList.sorted())
        // Two outdated apps, old.app and weak.app, plus one malicious app, bad.app, give the
        // combined message.
        assertEquals("2 outdated and 1 malicious apps are installed. Uninstall them to keep Netwa working?", found.packagesMessage)

        packages = PackagesInfo(listOf(), listOf(), listOf("bad.app"))
        // With only malware found, the message drops the warning about keeping the app working.
        assertEquals("1 malicious apps are installed. Uninstall them?", interactor.getPackagesToDelete().packagesMessage)
        packages = PackagesInfo(listOf("old.app"), listOf(), listOf())
        assertEquals("1 outdated apps are installed. Uninstall them to keep Netwa working?", interactor.getPackagesToDelete().packagesMessage)
        packages = PackagesInfo(listOf("absent.app"), listOf(), listOf())
        // When nothing listed is installed, the message is null and the list is empty.
        assertEquals(null to emptyList<String>(), interactor.getPackagesToDelete().let { it.packagesMessage to it.packagesList })
    }
}
