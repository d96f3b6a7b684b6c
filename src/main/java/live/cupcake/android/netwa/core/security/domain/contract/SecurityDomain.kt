/*
 * Only sign is abstract. The other three default to it, so an implementation overrides sign alone,
 * and every name returns the same digest for the same map unless one of them is overridden.
 */
package live.cupcake.android.netwa.core.security.domain.contract

/**
 * Signs request parameters: the hash the backend checks, a digest over every parameter given.
 * The callers name the same operation sign, calculateHash, computeHash and computeChecksum.
 */
interface SecurityDomain {
    fun sign(params: Map<String, String>): String

    fun calculateHash(params: Map<String, String>): String = sign(params)

    fun computeHash(params: Map<String, String>): String = sign(params)

    fun computeChecksum(params: Map<String, String>): String = sign(params)
}
