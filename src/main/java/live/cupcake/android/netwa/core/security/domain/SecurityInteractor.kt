/*
 * Computes the request signature: it sorts the entries by key, drops `hash`, joins them as
 * key=value and digests the text. The result is 32 bytes written as 64 hex characters.
 */
package live.cupcake.android.netwa.core.security.domain

import java.security.MessageDigest
import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain

/**
 * The backend's rule: lowercase hex SHA-256 of every parameter but "hash", sorted by key and
 * joined as key=value with "&".
 */
class SecurityInteractor : SecurityDomain {
    override fun sign(params: Map<String, String>): String {
        // Dropping `hash` means re-signing a map that already carries its hash gives the same
        // value; for example {b=2, a=1, hash=x} hashes the text a=1&b=2.
        val text = params.toSortedMap().filterKeys { it != "hash" }.entries
            .joinToString("&") { "${it.key}=${it.value}" }
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
