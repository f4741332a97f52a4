/*
 * Error detail with a minimum fare, null when the JSON key is missing.
 */
package am.quanoza.main.app.models

import kotlinx.serialization.Serializable

@Serializable
data class ErrorData(
    var minFare: Double? = null
)
