/*
 * Stored agreement row. Its revision starts at 1 and is not set by the constructor.
 */
package live.cupcake.android.netwa.licenseAgreement.local

data class LicenseAgreementEntity(val agreement: String, val version: String, val acceptedVersion: String?) {
    var revision: Long = 1
}
