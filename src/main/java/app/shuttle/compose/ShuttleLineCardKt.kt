/*
 * Draws a tappable card for one shuttle line from its model. The extension entry point builds a
 * rounded, clickable row. It hands the whole model to a weighted left column and hands the
 * preformatted price strings to a price chooser on the right. The left column stacks its optional
 * rows, and all of them go through one shared icon-and-text helper. The price side picks a plain
 * or a discounted layout based only on whether a discounted price exists. Badge colors come in as
 * strings and are parsed on every composition, with fixed fallbacks.
 */
package app.shuttle.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fragment.transition.debouncedClickable
import app.fragment.transition.formatDuration
import app.resources.DrawableRes
import app.resources.StyleIds
import app.shuttle.model.ShuttleBadgeModel
import app.shuttle.model.ShuttleLineDetailsModel
import colors.AppColors
import fonts.AppFonts
import theme.AppTheme

/**
 * Card for one shuttle line. The left column holds the title, optional description and summary,
 * the duration and distance row, and optional badges. The price sits on the right.
 */
@Composable
fun ShuttleLineDetailsModel.drawShuttleLineCards(
    currency: String,
    onLineBackgroundClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clip is applied before background so the fill follows the rounded corners. Clickable comes
    // before padding, so the padded edge area also reacts to taps.
    val shape = RoundedCornerShape(10.dp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(AppTheme.colors.cardBackground)
            .debouncedClickable(showIndication = false, onClick = onLineBackgroundClick)
            .padding(horizontal = 16.dp, vertical = 18.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Inside the Row lambda, plain this is the RowScope, so the receiver is qualified.
        // weight(1f) gives this column all the width left after the price is measured, so long
        // text wraps instead of pushing the price out.
        LeftSection(this@drawShuttleLineCards, Modifier.weight(1f).padding(end = 12.dp))
        // Price and currency are joined with no separator: a price of 120 with currency "USD"
        // gives "120USD". A null discountedPrice stays null, which selects the regular layout.
        RightPriceSection("$price$currency", discountedPrice?.let { "$it$currency" })
    }
}

/** Each optional part is preceded by its own 8 dp gap. */
@Composable
private fun LeftSection(line: ShuttleLineDetailsModel, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        Title(line.destinationName)
        // let skips both the gap and the row when description is null. An empty string still
        // produces an empty row.
        line.description?.let {
            Spacer(Modifier.height(8.dp))
            DescriptionRow(it)
        }
        line.summary?.let {
            Spacer(Modifier.height(8.dp))
            SummaryRow(it)
        }
        // Unlike the parts around it, the duration and distance row and its gap are always drawn.
        Spacer(Modifier.height(8.dp))
        MetaRow(line.eta, line.distanceMeters)
        val badges = line.badgeList
        // isNullOrEmpty treats a null list and an empty list the same, so neither adds a trailing
        // gap.
        if (!badges.isNullOrEmpty()) {
            Spacer(Modifier.height(8.dp))
            BadgesRow(badges)
        }
    }
}

@Composable
private fun Title(text: String) {
    Text(text, style = TextStyle(color = AppTheme.colors.textPrimary, fontSize = 17.sp, fontFamily = AppFonts.titleFontFamily))
}

@Composable
private fun DescriptionRow(description: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(18.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null icon makes the description text start flush left with no icon gap.
        Meta(null, AppTheme.colors.textPrimary, description, textSize = 14)
    }
}

@Composable
private fun SummaryRow(summary: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(18.dp), verticalAlignment = Alignment.CenterVertically) {
        // The summary stands out from the description through its icon, the accent color and 16 sp
        // instead of 14 sp.
        Meta(DrawableRes.summaryIcon, AppTheme.colors.accent, summary, textSize = 16)
    }
}

/** Duration and distance side by side, each with its own icon. */
@Composable
private fun MetaRow(durationSeconds: Int, distanceMeters: Int) {
    // Keyed on the seconds value, so formatDuration runs again only when that value changes.
    val duration = remember(durationSeconds) { formatDuration(durationSeconds) }
    val context = LocalContext.current
    // Negative distances are clamped to zero, and a single space goes before the unit.
    val distance = remember(distanceMeters, context) {
        // For example, 1500 gives "1500", a space, then the unit string, and -20 gives "0"
        // followed by the same suffix. The context key makes the unit string be read again when
        // the context changes.
        maxOf(distanceMeters, 0).toString() + " " + context.getString(StyleIds.distanceUnit)
    }
    Row(horizontalArrangement = Arrangement.spacedBy(18.dp), verticalAlignment = Alignment.CenterVertically) {
        Meta(DrawableRes.durationIcon, AppColors.gray, duration)
        Meta(DrawableRes.distanceIcon, AppColors.gray, distance)
    }
}

/** One icon-and-text item; iconRes may be null. */
@Composable
private fun Meta(iconRes: Int?, color: Color, text: String, modifier: Modifier = Modifier, textSize: Int = 14) {
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        if (iconRes != null) {
            // With top alignment, the 3 dp top padding inside the 16 dp box lowers the icon toward
            // the first text line. An unspecified tint keeps the drawable's own colors.
            Icon(
                painterResource(iconRes),
                null,
                Modifier.size(16.dp).padding(top = 3.dp),
                tint = Color.Unspecified
            )
            Spacer(Modifier.width(6.dp))
        }
        // The fixed 20 sp line height keeps line spacing equal whether the text is 14 sp or 16 sp.
        Text(text, style = TextStyle(color = color, fontSize = textSize.sp, lineHeight = 20.sp))
    }
}

@Composable
private fun BadgesRow(badges: List<ShuttleBadgeModel>) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        // One pill per badge, in list order, 8 dp apart.
        for (badge in badges) {
            DrawBadge(badge.backGroundColor, badge.text, badge.textColor)
        }
    }
}

/** One badge pill; both colors arrive as strings, with fixed colors when they don't parse. */
@Composable
private fun DrawBadge(backgroundColor: String?, badgeText: String, textColor: String?) {
    // A null background string or one that cannot be parsed falls back to this fixed green.
    val background = parseColor(backgroundColor) ?: Color(0xFF16A34A)
    val foreground = parseColor(textColor) ?: Color.White
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(background)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(badgeText, color = foreground, fontSize = 14.sp, fontFamily = AppFonts.regular)
    }
}

/**
 * android.graphics.Color.parseColor throws on input it does not recognize, such as "12345".
 * runCatching turns that into null, so callers only choose a fallback. A string like "#FF0000"
 * parses to red.
 */
private fun parseColor(color: String?): Color? =
    color?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }

/** A non-null discounted text switches to the two-line layout. */
@Composable
private fun RightPriceSection(text: String, discounterText: String?) {
    if (discounterText != null) {
        DiscountedPriceColumn(text, discounterText)
    } else {
        RegularPrice(text)
    }
}

@Composable
private fun RegularPrice(text: String) {
    Text(text, style = TextStyle(color = AppTheme.colors.textPrimary, fontSize = 18.sp, fontFamily = AppFonts.semiBold))
}

/** discounterText is shown first, at 18 sp next to the discount icon; text is struck through beneath it. */
@Composable
private fun DiscountedPriceColumn(text: String, discounterText: String) {
    // End alignment lines up the discounted price and the struck-through original along their
    // right edges.
    Column(horizontalAlignment = Alignment.End) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // This icon tint is fixed and does not follow the theme colors.
            Icon(painterResource(DrawableRes.discountIcon), null, tint = Color(0xFF22C55E))
            Spacer(Modifier.width(6.dp))
            Text(discounterText, style = TextStyle(color = AppTheme.colors.textPrimary, fontSize = 18.sp, fontFamily = AppFonts.semiBold))
        }
        Text(
            text,
            style = TextStyle(
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp,
                fontFamily = AppFonts.regular,
                textDecoration = TextDecoration.LineThrough
            )
        )
    }
}
