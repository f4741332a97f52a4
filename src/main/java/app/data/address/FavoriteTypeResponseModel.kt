/*
 * Maps favourite kinds to the serialized codes "0", "1" and "2".
 */
package app.data.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FavoriteTypeResponseModel {
    @SerialName("0")
    CUSTOM,

    @SerialName("1")
    HOME,

    @SerialName("2")
    WORK
}
