/*
 * Holds one path point; only latitude and longitude are public, while altitude, the datetime
 * string and accuracy stay private.
 */
package app.order2

class TrackPoint(
    val latitude: Double,
    val longitude: Double,
    private val altitude: Double,
    private val datetime: String,
    private val accuracy: Double
)
