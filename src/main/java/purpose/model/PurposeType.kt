/*
 * Lists the purpose kinds, written as custom and other when serialized.
 */
package purpose.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PurposeType {
    @SerialName("custom") CUSTOM,
    @SerialName("other") OTHER
}
