/*
 * Draws a full-width, 55dp-tall rounded button in the theme's primary colors. It shows its label
 * in a custom font, or a small spinner in place of the label while loading. Loading also blocks
 * clicks but keeps the enabled look, so only a plain disabled button switches to the secondary
 * colors.
 */
package appbutton

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.resources.DefaultDrawableResources
import theme.AppTheme

@Composable
fun AppBlackButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // One shape serves both the Button and the inner Box clip, so the content stays within the
    // same 10dp corners.
    val shape = RoundedCornerShape(10.dp)
    // When enabled and loading are both true the button is still disabled, so the disabled colors
    // apply. They are picked by loading, so a busy button keeps primary and onPrimary. Content
    // padding is zero so the Box can fill the whole 55dp height.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(55.dp),
        enabled = enabled && !loading,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.colors.primary,
            contentColor = AppTheme.colors.onPrimary,
            disabledContainerColor = if (loading) AppTheme.colors.primary else AppTheme.colors.secondary,
            disabledContentColor = if (loading) AppTheme.colors.onPrimary else AppTheme.colors.onSecondary,
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        Box(
            modifier = Modifier.fillMaxSize().clip(shape),
            contentAlignment = Alignment.Center,
        ) {
            if (loading) {
                // The track is onPrimary at 20% alpha, so it shows faintly on the primary
                // background.
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = AppTheme.colors.onPrimary,
                    strokeWidth = 2.dp,
                    trackColor = AppTheme.colors.onPrimary.copy(alpha = 0.2F),
                )
            } else {
                Text(
                    text = text,
                    modifier = Modifier.padding(vertical = 8.dp),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(DefaultDrawableResources.flowDResource)),
                )
            }
        }
    }
}
