/*
 * Renders a route card for one pickup and one destination address inside a bordered, rounded box.
 * A left column stacks a pickup icon, a vertical line and a destination dot. A right column shows
 * both addresses, and shows a not-specified string for any address that is blank. The row's
 * intrinsic height ties the length of the line to the height of the address column.
 */
package app.shuttle.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import am.quanoza.main.R
import colors.AppColors
import fonts.AppFonts
import theme.AppTheme

@Composable
fun AddressBox(pickupAddress: String, destinationAddress: String, modifier: Modifier = Modifier) {
    // The border comes before the padding, so the 3dp outline sits at the outer edge and the
    // padding only insets the content inside it.
    val layoutModifier = modifier.fillMaxWidth()
        .border(3.dp, AppColors.borderColor, RoundedCornerShape(10.dp))
        .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
    Box(modifier = layoutModifier) {
        // IntrinsicSize.Min gives the row a fixed height from its children's minimum intrinsic
        // height, so both fillMaxHeight columns share the height that the address texts need.
        Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            // Route markers: pickup icon, connecting line and destination dot
            Column(
                modifier = Modifier.fillMaxHeight().width(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_pickup_marker),
                    contentDescription = null,
                    modifier = Modifier.size(10.dp)
                )
                // weight(1f) gives the line all the height left after the two 10dp markers, so
                // longer wrapped address text yields a longer line.
                Box(modifier = Modifier.width(3.dp).weight(1f).background(AppColors.borderColor))
                // The color is read here, outside the draw lambda, so that lambda only captures
                // the resulting value.
                val destinationMarkerColor = AppTheme.colors.destinationMarker
                Canvas(modifier = Modifier.size(10.dp)) {
                    drawCircle(destinationMarkerColor)
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.fillMaxHeight().padding(vertical = 6.dp)) {
                // The offsets draw the texts 10dp up and down without changing their measured
                // size, so they leave the column height and the line length unchanged.
                Text(
                    text = if (pickupAddress.isBlank()) stringResource(R.string.address_not_specified) else pickupAddress,
                    modifier = Modifier.offset(y = (-10).dp),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 17.sp,
                    fontFamily = AppFonts.primary
                )
                Text(
                    text = if (destinationAddress.isBlank()) stringResource(R.string.address_not_specified) else destinationAddress,
                    modifier = Modifier.offset(y = 10.dp),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 17.sp,
                    fontFamily = AppFonts.primary
                )
            }
        }
    }
}
