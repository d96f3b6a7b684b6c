/*
 * Produces a new random UUID string for each call.
 */
package live.cupcake.android.utils

import java.util.UUID

class UuidGenerator {
    fun generateId(): String {
        return UUID.randomUUID().toString()
    }
}
