/*
 * Draws one day of a shuttle schedule as a chip inside a lazy list, with a weekday label above a
 * day number in a rounded square. Taps go through a debounced clickable, which is turned off for
 * disabled days, and pass the day's id to onClick through ItemClickCallback. Selection fills the
 * square with the accent color and switches the number to the primary font. The disabled look
 * applies only while the day is not selected.
 */
package am.quanoza.main.presentation.shuttle.book

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fragment.transition.debouncedClickable
import colors.AppColors
import fonts.AppFonts
import shuttle.ui.ShuttleScheduleDayUiModel
import theme.AppTheme

// ─── Day item ────────────────────────────────────────────────────────────────

@Composable
fun LazyItemScope.ShuttleScheduleDayChip(
    day: ShuttleScheduleDayUiModel,
    isSelected: Boolean,
    onClick: (String) -> Unit,
) {
    // Remembering keyed on onClick and day keeps one callback object across recompositions until
    // either key changes, so the clickable modifier gets a stable instance instead of a new lambda
    // each time.
    val clickCallback = remember(onClick, day) { ItemClickCallback(onClick, day) }
    // Seven days share the width of the row
    Column(
        modifier = Modifier
            .fillParentMaxWidth(0.14285715f)
            .debouncedClickable(enabled = !day.isDisabled, onClick = clickCallback)
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(day.weekDayLabel, color = AppColors.gray, fontSize = 13.sp, fontFamily = AppFonts.primary)
        Spacer(Modifier.height(8.dp))
        // The 45 dp square gets the accent fill with 10 dp rounded corners only when selected, and
        // is transparent otherwise, so only the number shows.
        Box(
            modifier = Modifier
                .size(45.dp)
                .background(if (isSelected) AppTheme.colors.accent else Color.Transparent, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Text color by case: disabled and unselected gives disabledText, disabled and
            // selected gives primaryText, and enabled gives primaryText whether or not it is
            // selected.
            Text(
                day.dayNumberLabel,
                color = if (day.isDisabled && !isSelected) AppTheme.colors.disabledText else AppTheme.colors.primaryText,
                fontSize = 20.sp,
                fontFamily = if (isSelected) AppFonts.primary else AppFonts.secondary
            )
        }
    }
}
