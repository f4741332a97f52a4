package app.shuttle.listeners

/**
 * Adds breathing space between the route and the map edges.
 *
 * @property horizontalDp Left and right padding in density-independent pixels.
 * @property topDp Top padding in density-independent pixels.
 * @property bottomDp Bottom padding in density-independent pixels.
 */
internal data class RouteCameraPadding(
    val horizontalDp: Int = 32,
    val topDp: Int = 32,
    val bottomDp: Int = 32,
)
