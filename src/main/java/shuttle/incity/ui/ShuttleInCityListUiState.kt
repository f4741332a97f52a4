package shuttle.incity.ui

/**
 * The generated equals compares all three fields; the lists are compared element by element.
 */
data class ShuttleInCityListUiState(
    val shuttleLineList: List<*>,
    val title: String?,
    val currency: String?,
) {
}
