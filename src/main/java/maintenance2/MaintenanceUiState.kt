/*
 * Holds the screen's loading flag, message, retry moment and countdown seconds.
 */
package maintenance2

data class MaintenanceUiState(
    val isLoading: Boolean = true,
    val message: String? = null,
    val retryAfterEpochSeconds: Long? = null,
    val remainingSeconds: Long? = null
)
