/*
 * Reads currency, name, minimum price and tariff id from the first tariff in the list.
 */
package am.quanoza.main.app.models

import d2.SnappingData
import o0.FinalFare

data class CarType(
    val typeId: Int,
    val tariffs: List<Tariff>,
    val regionId: Int,
    val snappingData: List<SnappingData>?,
) {
    fun isDelivery() = typeId == 21

    fun isShuttle() = typeId == 30

    val currency: String
        get() = tariffs.firstOrNull()?.currency ?: ""

    val name: String
        get() = tariffs.firstOrNull()?.name ?: ""

    val minPrice: Double
        get() {
            return tariffs.firstOrNull()?.minPrice ?: 0.0
        }
    val tariffId: Int
        get() {
            // An empty tariff list throws here, unlike the defaults above.
            return tariffs.firstOrNull()?.tariffId ?: throw NullPointerException()
        }

    /**
     * Body properties are left out of data class equals, hashCode and copy.
     */
    var sortPriority: Int = 0

    var eta: Int? = null

    var isSelected: Boolean = false

    var finalFare: FinalFare? = null
}
