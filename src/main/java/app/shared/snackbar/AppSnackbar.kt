/*
 * Shows themed Material 3 snackbars: showAppSnackbar wraps a message and a success flag in
 * AppSnackbarVisuals and queues it on a SnackbarHostState, and AppSnackbarHost renders each queued
 * item through the private AppSnackbar with a success or error icon. The host state should come
 * from rememberAppSnackbarHostState so it survives recomposition, and the host and the show calls
 * must share that same instance.
 */
package app.shared.snackbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import am.quanoza.main.R
import theme.AppTheme
import fonts.AppFonts

/**
 * Draws one snackbar as an icon followed by the message; only the message text of the visuals is
 * drawn, and the colors come from the caller.
 */
@Composable
private fun AppSnackbar(
    data: SnackbarData,
    containerColor: Color,
    contentColor: Color,
    @DrawableRes iconRes: Int
) {
    // The same shape is given to the shadow and to the snackbar so the shadow follows the rounded
    // corners; clip = false draws the shadow without clipping the content to the shape.
    val shape = RoundedCornerShape(10.dp)
    Snackbar(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 8.dp,
                shape = shape,
                clip = false
            ),
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, so it has no content description for accessibility services.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null
            )
            Text(
                text = data.visuals.message,
                color = contentColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.family
            )
        }
    }
}

@Composable
fun AppSnackbarHost(
    hostState: SnackbarHostState, modifier: Modifier = Modifier
) {
    // Every snackbar from the host state is drawn here; both colors are fixed by the theme, and
    // only the icon changes with the success flag.
    SnackbarHost(
        hostState = hostState, modifier = modifier,
        snackbar = { snackbarData: SnackbarData ->
            // Visuals not created by showAppSnackbar use the success style
            val snackbarVisuals = (snackbarData.visuals as? AppSnackbarVisuals)?.isSuccess ?: true
            AppSnackbar(
                data = snackbarData,
                containerColor = AppTheme.colors.snackbarContainer,
                contentColor = AppTheme.colors.snackbarContent,
                iconRes = if (snackbarVisuals) R.drawable.ic_success else R.drawable.ic_error
            )
        }
    )
}

/**
 * remember keeps one SnackbarHostState across recompositions of the calling composable.
 */
@Composable
fun rememberAppSnackbarHostState(): SnackbarHostState {
    return remember { SnackbarHostState() }
}

/**
 * Suspends until the snackbar is dismissed or its action is performed and returns which of the two
 * happened; the host shows one snackbar at a time, so later calls wait their turn.
 */
internal suspend fun showAppSnackbar(
    hostState: SnackbarHostState,
    message: String,
    isSuccess: Boolean = true,
    actionLabel: String? = null,
    withDismissAction: Boolean = false,
    duration: SnackbarDuration = SnackbarDuration.Short
): SnackbarResult {
    return hostState.showSnackbar(
        AppSnackbarVisuals(
            message = message,
            isSuccess = isSuccess,
            actionLabel = actionLabel,
            withDismissAction = withDismissAction,
            duration = duration
        )
    )
}
