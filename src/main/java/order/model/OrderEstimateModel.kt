package order.model

/**
 * Every field may be null, and segmentColors keys and values are untyped.
 */
data class OrderEstimateModel(
    /**
     * Расчетное время прибытия в минутах.
     */
    val etaMinutes: Int?,
    /**
     * Строка полилинии.
     */
    val polyline: String?,
    /**
     * Цвета сегментов полилинии.
     */
    val segmentColors: Map<*, *>?,
)
