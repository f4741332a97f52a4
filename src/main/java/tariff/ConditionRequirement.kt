/*
 * Lists the condition requirements a tariff can carry, each bound to a lowercase serial name.
 */
package tariff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ConditionRequirement {

    @SerialName("address")
    Address,

    @SerialName("payment")
    Payment,

    @SerialName("preorder")
    Preorder,

    @SerialName("purpose")
    Purpose
}
