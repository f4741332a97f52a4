/*
 * Draws the app's full-width primary button: a Material 3 Button 55dp high with 10dp rounded
 * corners, coloured from AppTheme.colors and labelled with text in AppFonts.w600E at 16sp.
 */
package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fonts.AppFonts
import theme.AppTheme

@Composable
fun Button(
    text: String,
    modifier: Modifier = Modifier,
    enabledClick: Boolean = true,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, with fillMaxWidth and height chained after it. When
    // enabledClick is false, Material ignores clicks and the button uses the secondary and
    // onSecondary colours instead of primary and onPrimary.
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(55.dp),
        enabled = enabledClick,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.colors.primary,
            contentColor = AppTheme.colors.onPrimary,
            disabledContainerColor = AppTheme.colors.secondary,
            disabledContentColor = AppTheme.colors.onSecondary,
        ),
    ) {
        Text(text = text, fontSize = 16.sp, fontFamily = AppFonts.w600E)
    }
}
