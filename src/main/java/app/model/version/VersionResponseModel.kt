/*
 * Holds the latest and minimum version strings from JSON; a missing key decodes to null through
 * its default.
 */
package app.model.version

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VersionResponseModel(
    @SerialName("latest")
    val lastVersion: String? = null,
    @SerialName("min")
    val minVersion: String? = null
)
