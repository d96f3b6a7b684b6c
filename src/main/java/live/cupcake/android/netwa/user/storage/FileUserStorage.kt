/*
 * Persists a single User as JSON in the given file, checking external storage state before each
 * read or write. Saving converts the User to a UserEntity with UserConverter and serializes it
 * with Gson. Loading reverses that path.
 */
package live.cupcake.android.netwa.user.storage

import android.os.Environment

import com.google.gson.Gson

import java.io.File
import java.io.IOException

import live.cupcake.android.netwa.core.user.domain.model.User
import live.cupcake.android.netwa.core.user.gateway.entity.UserEntity
import live.cupcake.android.netwa.user.local.UserStorage

class FileUserStorage(
    private val userConverter: UserConverter,
    private val gson: Gson,
    private val settingsFile: File
) : UserStorage {

    /**
     * Reading is allowed when storage is mounted either writable or read-only.
     */
    private fun isExternalStorageReadable(): Boolean {
        val state = Environment.getExternalStorageState()

        return Environment.MEDIA_MOUNTED == state ||
                Environment.MEDIA_MOUNTED_READ_ONLY == state
    }

    /**
     * A read-only mount returns false here, so saving fails while loading still works.
     */
    private fun isExternalStorageWritable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    /**
     * Any failure in parsing or conversion, such as malformed JSON, yields null instead of
     * throwing.
     */
    private fun parseUser(data: String): User? {
        return try {
            val user = gson.fromJson(data, UserEntity::class.java)
            userConverter.toUser(user)
        } catch (e: Exception) {
            null
        }
    }

    private fun readUserFile(): User? {
        // A missing file means no user was saved yet, so null is returned rather than an error.
        if (!settingsFile.exists()) {
            return null
        }

        val content = settingsFile.readText()
        return parseUser(content)
    }

    /**
     * Throws IOException only for unreadable storage; a missing or unparseable file gives null.
     */
    override suspend fun loadUser(): User? {
        // Check if we can read data
        if (!isExternalStorageReadable()) {
            throw IOException("Can't read external storage.")
        }

        // Read data and deserialize it
        return readUserFile()
    }

    override suspend fun saveUser(user: User) {
        // Check if we can write to storage
        if (!isExternalStorageWritable()) {
            throw IOException("Can't write to external storage.")
        }

        // Check if preference file exists and create it otherwise
        if (!settingsFile.exists()) {
            settingsFile.createNewFile()
        }

        // Save model data on disk
        gson.toJson(userConverter.toEntity(user)).also { settingsFile.writeText(it) }
    }
}
