/*
 * Holds error details in mutable fields that all default to null.
 */
package am.quanoza.main.app.models

data class APIError(
    var errorMessage: String? = null,
    var massage: String? = null,
    var code: String? = null,
    var data: ErrorData? = null
)
