/*
 * Lists the place categories. Each one is encoded as a numeric string from "1" to "11" rather than
 * by its constant name.
 */
package app.geocode.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.domain.model.addresses.geocode.PlaceType")
enum class PlaceType {
    /**
     * The SerialName string is what gets written, so renaming a constant keeps its encoded value.
     */
    @SerialName("1")
    DEFAULT_PLACE,

    @SerialName("2")
    CITY,

    @SerialName("3")
    SUPERMARKET,

    @SerialName("4")
    FOOD_COURT,

    @SerialName("5")
    SCHOOL,

    @SerialName("6")
    MALL,

    @SerialName("7")
    MUSEUM,

    @SerialName("8")
    THEATRE,

    @SerialName("9")
    GOVERNMENT,

    @SerialName("10")
    HOTEL,

    @SerialName("11")
    FUEL;

    companion object
}
