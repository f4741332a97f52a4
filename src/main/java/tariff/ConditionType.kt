/*
 * Lists the condition kinds; under the generated serializer each constant's SerialName gives its
 * wire value, e.g. "conflict" maps to Conflict.
 */
package tariff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tariffstate.ConditionType")
public enum class ConditionType {
    @SerialName("conflict")
    Conflict,

    @SerialName("suggestion")
    Suggestion,

    @SerialName("other")
    Other
}
