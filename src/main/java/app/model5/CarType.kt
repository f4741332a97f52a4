/*
 * Lists car types whose serialized names are the decimal strings of their numeric codes, so JSON
 * carries a value such as "11" for ECONOM instead of the constant name.
 */
package app.model5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName matches its constructor code by hand, e.g. SPECIAL is "9" and 9.
 */
@Serializable
enum class CarType(val code: Long) {
    @SerialName("1")
    GG(1),
    @SerialName("2")
    XL(2),
    @SerialName("3")
    PREMIUM(3),
    @SerialName("9")
    SPECIAL(9),
    @SerialName("11")
    ECONOM(11),
    @SerialName("15")
    VISHKA(15),
    @SerialName("16")
    CYBER(16),
    @SerialName("17")
    SPRINTER(17),
    @SerialName("18")
    ASSIST(18),
    @SerialName("20")
    TRUCK(20),
    @SerialName("21")
    DELIVERY(21),
    @SerialName("22")
    EVACUATOR(22),
    @SerialName("30")
    SHUTTLE(30),
    @SerialName("53")
    TIPS(53);
}
