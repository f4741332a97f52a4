/*
 * Lists the address kinds; in serialized data each is written as the digit string in its
 * SerialName, not as its constant name.
 */
package app.data.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.addresses.AddressType")
enum class AddressType {
    @SerialName("0")
    FAVORITE,

    @SerialName("1")
    HOME,

    @SerialName("2")
    WORK;
}
