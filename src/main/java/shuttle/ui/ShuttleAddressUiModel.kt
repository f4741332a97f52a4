/*
 * Short and full text of a shuttle line's pickup or destination address.
 */
package shuttle.ui

data class ShuttleAddressUiModel(
    val shortLabel: String,
    val fullAddress: String
)
