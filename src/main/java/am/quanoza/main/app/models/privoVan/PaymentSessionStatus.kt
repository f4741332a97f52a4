/*
 * Payment session states, serialized by kotlinx under their exact constant names.
 */
package am.quanoza.main.app.models.privoVan

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentSessionStatus {
    PENDING,
    SUCCESS,
    FAILED
}
