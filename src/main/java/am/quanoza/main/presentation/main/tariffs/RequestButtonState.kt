package am.quanoza.main.presentation.main.tariffs

/**
 * State of the tariffs screen's order button.
 */
enum class RequestButtonState {
    LOADING,
    ENABLED,
    DISABLED,
}
