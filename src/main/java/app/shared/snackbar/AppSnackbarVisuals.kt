/*
 * SnackbarVisuals with an added isSuccess flag, which AppSnackbarHost reads to choose the success
 * or error icon.
 */
package app.shared.snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

internal data class AppSnackbarVisuals(
    override val message: String,
    val isSuccess: Boolean,
    override val actionLabel: String?,
    override val withDismissAction: Boolean,
    override val duration: SnackbarDuration
) : SnackbarVisuals
