/*
 * Serializable holder for one optional integer id, null when absent.
 */
package am.quanoza.main.app.models.payment

import kotlinx.serialization.Serializable

@Serializable
class AccessModel(
    val id: Int? = null
)
