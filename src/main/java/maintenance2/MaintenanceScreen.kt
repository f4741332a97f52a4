/*
 * Draws a stateless full-screen maintenance notice: a decorative icon, a fixed title and a
 * caller-supplied description are stacked near the middle, and a retry button is pinned to the
 * bottom. Every value and the click handler come from parameters, so the caller decides the icon,
 * the text and when the button is enabled.
 */
package maintenance2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import am.quanoza.main.R

import components.Button

import fonts.AppFonts

import theme.AppTheme

@Composable
fun MaintenanceScreen(
    modifier: Modifier = Modifier,
    iconId: Int,
    descriptionText: String,
    enabled: Boolean,
    onRetryClick: () -> Unit
) {
    // The two-value padding gives 16dp on the left and right and 24dp on the top and bottom, and
    // it applies to both the centered column and the bottom button.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.white)
            .padding(16.dp, 24.dp)
    ) {
        // Content is centered and lifted slightly above the middle of the screen
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center).offset(y = -(24.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The null content description makes accessibility services skip the icon, so the two
            // texts below it carry the meaning.
            Image(
                painter = painterResource(iconId),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.maintenance_title),
                color = AppTheme.colors.secondary,
                fontSize = 16.sp,
                fontFamily = AppFonts.w600E,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // This text uses the same color, size and font as the title, so the two lines differ
            // only in wording.
            Text(
                text = descriptionText,
                color = AppTheme.colors.secondary,
                fontSize = 16.sp,
                fontFamily = AppFonts.w600E,
                textAlign = TextAlign.Center,
            )
        }

        // The button's own 16dp vertical padding adds to the box's 24dp bottom padding, so its
        // bottom edge sits 40dp above the screen edge; the enabled flag is passed through
        // unchanged as enabledClick.
        Button(
            text = stringResource(R.string.retry),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(vertical = 16.dp),
            enabledClick = enabled,
            onClick = onRetryClick
        )
    }
}
