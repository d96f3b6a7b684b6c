package live.cupcake.android.netwa.input.storage

import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.core.session.domain.gateway.SessionGateway
import live.cupcake.android.netwa.input.port.InputStorage
import live.cupcake.android.netwa.trackingProfiles.gateway.api.TrackingProfilesApi
import live.cupcake.android.utils.preference.base.Preference

/**
 * Sends new profiles (network and number or name) and new names to the backend.
 */
class InputInteractor(
    private val api: TrackingProfilesApi,
    private val sessionGateway: SessionGateway,
    private val securityDomain: SecurityDomain,
    private val wasCopyNumberPromptShown: Preference<Boolean>
) : InputStorage {

    override suspend fun addTelegramProfile(input: String) = addProfile("telegram", input)

    override suspend fun addWhatsAppProfile(input: String) = addProfile("whatsapp", input)

    override suspend fun addVkontakteProfile(input: String) = addProfile("vk", input)

    override suspend fun renameProfile(profileId: Long, name: String): Long? {
        api.renameProfile(signed("pid" to profileId.toString(), "name" to name))
        return profileId
    }

    override suspend fun shouldShowCopyNumberPrompt() = (!wasCopyNumberPromptShown.get()).also { wasCopyNumberPromptShown.set(true) }

    private suspend fun addProfile(network: String, phone: String) =
        api.addProfile(signed("network" to network, "phone" to phone)).id

    private fun signed(vararg fields: Pair<String, String>) = sessionGateway.sessionParams().apply {
        putAll(fields)
        this["hash"] = securityDomain.sign(this)
    }
}
