/*
 * Draws a full-screen list of shuttle lines in groups with optional headers, with a back button at
 * top left and a centred title. ShuttleInCityListScreen lays out the frame and hands the list body
 * to addRouteGroups. For each group, addRouteGroups adds a header, one card per line and a closing
 * gap. A card tap becomes a LineClicked intent passed to onIntent, while the back button calls
 * onBackClick directly.
 */
package am.quanoza.main.presentation.shuttle.shuttleincity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.shuttle.compose.drawShuttleLineCards
import shuttle.incity.ui.ShuttleInCityListUiState
import theme.AppTheme
import fonts.AppFonts

@Composable
fun ShuttleInCityListScreen(
    uiState: ShuttleInCityListUiState,
    onBackClick: () -> Unit,
    onIntent: (ShuttleInCityIntent) -> Unit,
) {
    val background = AppTheme.colors.background
    val textColor = AppTheme.colors.onBackground

    // Start, end and bottom get 16dp and the top gets 56dp, so the back button and title sit 56dp
    // below the top edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .padding(top = 56.dp),
    ) {
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.size(32.dp),
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
            )
        }

        // The title and the whole list appear only when title is non-null. With a null title the
        // screen shows just the back button, even when groups exist.
        uiState.title?.let { title ->
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(4.dp),
                color = textColor,
                fontSize = 17.sp,
                fontFamily = AppFonts.titleFontFamily,
                maxLines = 1,
            )

            // The list starts below the title through 16dp padding, a 24dp offset and 20dp content
            // padding, so the first row is 60dp under the box's content top. The offset moves the
            // list down without changing its measured height.
            LazyColumn(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxSize()
                    .padding(top = 16.dp)
                    .offset(y = 24.dp)
                    .background(background),
                contentPadding = PaddingValues(top = 20.dp, bottom = 16.dp),
            ) {
                addRouteGroups(
                    uiState = uiState,
                    textColor = textColor,
                    onIntent = onIntent,
                )
            }
        }
    }
}

private fun LazyListScope.addRouteGroups(
    uiState: ShuttleInCityListUiState,
    textColor: Color,
    onIntent: (ShuttleInCityIntent) -> Unit,
) {
    // Groups are added in list order, and each one adds its header, its line rows, then a keyless
    // trailing spacer.
    uiState.shuttleLineList.forEach { group ->
        val groupName = group.shuttleGroupName
        val lines = group.inCityShuttleList

        // A group with a null or blank name gets no header, so its lines follow the previous
        // group's gap directly.
        if (!groupName.isNullOrBlank()) {
            // LazyColumn item keys must be unique, so two groups with the same non-blank name
            // cannot share one list. Header keys are strings and cannot clash with the Long
            // line-id keys.
            item(key = "header_$groupName") {
                renderGroupHeader(
                    text = groupName,
                    textColor = textColor,
                )
            }
        }

        // Line ids are the row keys, so each line id may appear only once across all groups.
        // Compose uses these keys to keep a card's state when the list changes.
        items(
            count = lines.size,
            key = { index -> lines[index].lineid },
        ) { index ->
            val line = lines[index]
            line.drawShuttleLineCards(
                currency = uiState.currency ?: return@items,
                onLineBackgroundClick = {
                    onIntent(ShuttleInCityIntent.LineClicked(line.lineid, line.destinationName))
                },
            )

            Spacer(
                modifier = Modifier.height(16.dp),
            )
        }

        // Trailing gap after each group
        item {
            Spacer(
                modifier = Modifier.height(16.dp),
            )
        }
    }
}

/**
 * Draws a one-line header that ends in an ellipsis when too long, followed by a 16dp gap before
 * the group's first card.
 */
@Composable
private fun renderGroupHeader(text: String, textColor: Color) {
    Text(
        text = text,
        color = textColor,
        fontSize = 17.sp,
        fontFamily = AppFonts.headerFontFamily,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )

    Spacer(
        modifier = Modifier.height(16.dp),
    )
}
