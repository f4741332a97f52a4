/*
 * Plain holder pairing a URI string with a private enabled flag and type.
 */
package app.payment.model2

class TypedUri(
    private val enabled: Boolean,
    private val type: String,
    val uri: String,
)
