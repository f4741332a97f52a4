/*
 * Serializable payee details; kotlinx requires all three non-null string fields to be present.
 */
package am.quanoza.main.app.models.privoVan

import kotlinx.serialization.Serializable

@Serializable
data class PayeeResponseModel(
    val name: String,
    val company: String,
    val description: String,
)
