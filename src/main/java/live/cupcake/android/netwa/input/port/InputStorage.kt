package live.cupcake.android.netwa.input.port

/**
 * Adds a profile by number or name on one network (returns its id), or renames one (returns the
 * same id); and whether the copy-number prompt is still due (reported once).
 */
interface InputStorage {
    suspend fun addTelegramProfile(input: String): Long?

    suspend fun addWhatsAppProfile(input: String): Long?

    suspend fun addVkontakteProfile(input: String): Long?

    suspend fun renameProfile(profileId: Long, name: String): Long?

    suspend fun shouldShowCopyNumberPrompt(): Boolean
}
