/*
 * Serializable order reference holding only the order id, read from the "id" key.
 */
package app.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderInfoModel(@SerialName("id") val id: Long)
