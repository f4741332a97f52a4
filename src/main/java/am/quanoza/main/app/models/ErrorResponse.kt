/*
 * Wraps one Error under the JSON key "error"; that value may be null.
 */
package am.quanoza.main.app.models

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(val error: Error?)
