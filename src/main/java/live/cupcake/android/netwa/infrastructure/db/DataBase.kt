package live.cupcake.android.netwa.infrastructure.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import live.cupcake.android.netwa.licenseAgreement.local.LicenseAgreementEntity
import live.cupcake.android.netwa.licenseAgreement.remote.LicenseAgreementDao
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

/**
 * The app's local store (SQLite): the tracked profiles, the licence agreements and which profile
 * each posted notification belongs to.
 */
class DataBase(context: Context, name: String? = "netwa.db") : SQLiteOpenHelper(context, name, null, 1) {

    /** Bumped on every write to the profiles, so their observers read them again. */
    private val profileChanges = MutableStateFlow(0)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE profiles (id INTEGER PRIMARY KEY, name TEXT, phone TEXT, last_online TEXT, push INTEGER," +
                " avatar TEXT, ringtone_title TEXT, ringtone_uri TEXT, channel_id TEXT, position INTEGER)")
        db.execSQL("CREATE TABLE license_agreements (revision INTEGER PRIMARY KEY AUTOINCREMENT, agreement TEXT," +
                " version TEXT, accepted_version TEXT)")
        db.execSQL("CREATE TABLE notifications (notification_id INTEGER PRIMARY KEY, pid INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun clearAllTables() {
        writableDatabase.apply {
            delete("profiles", null, null)
            delete("license_agreements", null, null)
            delete("notifications", null, null)
        }
        profileChanges.value++
    }

    fun licenseAgreementDao(): LicenseAgreementDao = object : LicenseAgreementDao {
        override suspend fun getAllLicenseAgreements() =
            readableDatabase.query("license_agreements", null, null, null, null, null, "revision").use { c ->
                c.rows {
                    LicenseAgreementEntity(c.text("agreement"), c.text("version"), c.textOrNull("accepted_version"))
                        .apply { revision = c.getLong(c.getColumnIndexOrThrow("revision")) }
                }
            }

        override suspend fun saveLicenseAgreement(entity: LicenseAgreementEntity) {
            writableDatabase.insert("license_agreements", null, ContentValues().apply {
                put("agreement", entity.agreement)
                put("version", entity.version)
                put("accepted_version", entity.acceptedVersion)
            })
        }
    }

    fun observeProfiles(): Flow<List<TrackingProfile>> = profileChanges.map { getProfiles() }

    fun getProfiles(): List<TrackingProfile> =
        readableDatabase.query("profiles", null, null, null, null, null, "position").use { c ->
            c.rows {
                TrackingProfile(
                    id = c.getLong(c.getColumnIndexOrThrow("id")),
                    name = c.text("name"),
                    phone = c.text("phone"),
                    lastOnlinePrettified = c.text("last_online"),
                    isPushNotificationEnabled = c.getInt(c.getColumnIndexOrThrow("push")) != 0,
                    avatar = c.text("avatar"),
                    ringtone = Ringtone(c.text("ringtone_title"), c.text("ringtone_uri")),
                    notificationChannelId = c.text("channel_id"),
                    position = c.getInt(c.getColumnIndexOrThrow("position"))
                )
            }
        }

    /** Writes these profiles over the stored ones with the same ids. */
    fun updateProfiles(profiles: List<TrackingProfile>) {
        writableDatabase.apply {
            profiles.forEach { insertWithOnConflict("profiles", null, it.toValues(), SQLiteDatabase.CONFLICT_REPLACE) }
        }
        profileChanges.value++
    }

    /** Keeps only these profiles. */
    fun replaceProfiles(profiles: List<TrackingProfile>) {
        writableDatabase.apply {
            beginTransaction()
            try {
                delete("profiles", null, null)
                profiles.forEach { insert("profiles", null, it.toValues()) }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
        profileChanges.value++
    }

    fun deleteProfile(id: Long) {
        writableDatabase.delete("profiles", "id = ?", arrayOf(id.toString()))
        profileChanges.value++
    }

    fun savePidForNotificationId(notificationId: Int, pid: Long) {
        writableDatabase.insertWithOnConflict("notifications", null, ContentValues().apply {
            put("notification_id", notificationId)
            put("pid", pid)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    private fun TrackingProfile.toValues() = ContentValues().apply {
        put("id", id)
        put("name", name)
        put("phone", phone)
        put("last_online", lastOnlinePrettified)
        put("push", if (isPushNotificationEnabled) 1 else 0)
        put("avatar", avatar)
        put("ringtone_title", ringtone.title)
        put("ringtone_uri", ringtone.uri)
        put("channel_id", notificationChannelId)
        put("position", position)
    }

    private fun <T> Cursor.rows(read: () -> T): List<T> = mutableListOf<T>().apply { while (moveToNext()) add(read()) }

    private fun Cursor.textOrNull(column: String): String? = getString(getColumnIndexOrThrow(column))

    private fun Cursor.text(column: String) = textOrNull(column).orEmpty()
}
