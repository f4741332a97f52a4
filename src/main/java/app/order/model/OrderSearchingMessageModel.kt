/*
 * Serializable message plus end timestamp, under an explicit serial name rather than this class's
 * qualified name.
 */
package app.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.OrderSearchingMessageModel")
data class OrderSearchingMessageModel(
	val message: String,
	val endDateTimestamp: Long
)
