/*
 * Kind of a saved address, serialized as the strings "0", "1" and "2".
 */
package app.address.chooser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AddressKind {
    @SerialName("0")
    CUSTOM,
    @SerialName("1")
    HOME,
    @SerialName("2")
    WORK;
}
