/*
 * Agreement as the app uses it. acceptedVersion can be null.
 */
package live.cupcake.android.netwa.licenseAgreement.model

data class LicenseAgreement(val agreement: String, val version: String, val acceptedVersion: String?)
