/*
 * Decodes an error's message and code; either may be JSON null.
 */
package am.quanoza.main.app.models

import kotlinx.serialization.Serializable

@Serializable
data class Error(val message: String?, val code: String?)
