/*
 * Draws the shuttle list entirely from ShuttleUiState and reports every user action through the
 * callbacks, keeping no state of its own. The selected tab is found by index in tabsData, and its
 * per-tab state is looked up by the tab's id in tabStates. That state decides whether the search
 * row shows, and whether the list holds search results or groups of cards. While isLoading is
 * true, a spinner replaces the whole list.
 */
package app.lazylist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fragment.transition.debouncedClickable
import app.resources.DrawableRes
import app.resources.StyleIds
import app.shuttle.compose.drawShuttleLineCards
import app.shuttle.model.ShuttleCardModel
import app.shuttle.model.ShuttleLineDetailsModel
import fonts.AppFonts
import theme.AppTheme

/**
 * Shuttle lines: back button and title, the tabs, a search field on tabs that have search, and the
 * selected tab's groups of cards (or its search results while searching).
 */
@Composable
fun ShuttleListScreen(
    state: ShuttleUiState,
    onDismiss: () -> Unit,
    onBookClick: (ShuttleCardModel) -> Unit,
    onLineClick: (ShuttleLineDetailsModel) -> Unit,
    onFavoriteAdded: (Long) -> Unit,
    onFavoriteRemoved: (Long) -> Unit,
    onQueryChanged: (String) -> Unit,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
) {
    // A null tabsData leaves no tabs and an empty currency, so nothing tab-specific is drawn.
    val tabs = state.tabsData?.tabs.orEmpty()
    val currency = state.tabsData?.currency.orEmpty()
    // getOrNull guards a stale index: with two tabs and selectedTabIndex 2, the selected tab is
    // null, so no tab is highlighted, the search row is hidden and the list is empty.
    val selectedTab = tabs.getOrNull(state.selectedTabIndex)
    // Tab state is keyed by tab id, not position, so each tab's query and results follow the tab;
    // a tab with no entry yet gets null.
    val tabState = selectedTab?.let { state.tabStates[it.id] }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .statusBarsPadding()
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onDismiss) {
                Icon(painterResource(DrawableRes.ic_back), "Back button", tint = Color.Unspecified)
            }
            Text(
                stringResource(StyleIds.shuttleTitle),
                color = AppTheme.colors.textPrimary,
                fontSize = 17.sp,
                fontFamily = AppFonts.titleFontFamily
            )
        }
        // The tab row appears only with at least two tabs; a single tab is shown without a
        // selector.
        if (tabs.size > 1) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keying items by tab id lets Compose keep each chip's identity when the tab list
                // changes.
                items(tabs, key = { it.id }) { tab ->
                    val selected = tab.id == selectedTab?.id
                    Text(
                        tab.title,
                        modifier = Modifier
                            .background(
                                if (selected) AppTheme.colors.accent else AppTheme.colors.surface,
                                RoundedCornerShape(10.dp)
                            )
                            .debouncedClickable(showIndication = false) {
                                if (selected) onFavoriteRemoved(tab.id) else onFavoriteAdded(tab.id)
                            }
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        color = if (selected) AppTheme.colors.onButton else AppTheme.colors.textPrimary,
                        fontFamily = AppFonts.medium
                    )
                }
            }
        }
        // The search row needs both a tab that offers search and that tab's state, since the field
        // reads its query from tabState.
        if (selectedTab?.hasSearch == true && tabState != null) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The field is controlled: it shows tabState.searchQuery and changes only when the
                // caller updates the state after onQueryChanged.
                OutlinedTextField(
                    value = tabState.searchQuery,
                    onValueChange = onQueryChanged,
                    modifier = Modifier
                        .weight(1f)
                        .onFocusChanged { if (it.isFocused && !tabState.isInSearchMode) onLoadMore() },
                    singleLine = true,
                    trailingIcon = if (tabState.searchQuery.isNotEmpty()) {
                        { IconButton(onClick = onRefresh) { Text("✕", color = AppTheme.colors.textPrimary) } }
                    } else null
                )
                // The cancel button exists only while the tab is in search mode.
                if (tabState.isInSearchMode) {
                    TextButton(onClick = onRetry) {
                        Text(stringResource(StyleIds.cancel), color = AppTheme.colors.accent)
                    }
                }
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            // Loading hides the list completely rather than overlaying it.
            if (state.isLoading) {
                CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppTheme.colors.accent)
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // In search mode the list shows the search result lines instead of the groups;
                    // null results give an empty list.
                    if (tabState?.isInSearchMode == true) {
                        searchLines(tabState.searchResults?.lines.orEmpty(), currency, onLineClick)
                    } else {
                        // Groups are drawn in order, each as an optional title item followed by
                        // its cards.
                        for (group in tabState?.groups?.groups.orEmpty()) {
                            group.title?.let { title -> item { GroupTitle(title) } }
                            val cards = group.cards.orEmpty()
                            // A horizontal group becomes one LazyColumn item holding a LazyRow of
                            // 300 dp cards; otherwise each card is its own item in the column.
                            if (group.isHorizontal) {
                                item {
                                    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                        items(cards) { card ->
                                            ShuttleCard(card, currency, Modifier.width(300.dp), onBookClick)
                                        }
                                    }
                                }
                            } else {
                                items(cards) { card -> ShuttleCard(card, currency, Modifier, onBookClick) }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds one item per line, each drawn as line cards; tapping a line's background reports that line
 * through onLineClick.
 */
private fun LazyListScope.searchLines(
    lines: List<ShuttleLineDetailsModel>,
    currency: String,
    onLineClick: (ShuttleLineDetailsModel) -> Unit,
) {
    items(lines) { line ->
        line.drawShuttleLineCards(currency = currency, onLineBackgroundClick = { onLineClick(line) })
    }
}

@Composable
private fun GroupTitle(title: String) {
    Text(title, color = AppTheme.colors.textPrimary, fontSize = 17.sp, fontFamily = AppFonts.headerFontFamily)
}

/** A line card shows like a line; an event card shows its title. */
@Composable
private fun ShuttleCard(
    card: ShuttleCardModel,
    currency: String,
    modifier: Modifier,
    onBookClick: (ShuttleCardModel) -> Unit,
) {
    // A standard card is turned into a ShuttleLineDetailsModel by position, so these arguments
    // must follow that constructor's parameter order. It is then drawn like a search line, and
    // tapping it books the card.
    when (card) {
        is ShuttleCardModel.StandardShuttleUiModel -> ShuttleLineDetailsModel(
            card.cardId, card.destinationName, card.eta, card.distanceMeters, card.fare,
            card.discountedPrice, card.description, card.summary, card.badgeList
        ).drawShuttleLineCards(currency = currency, onLineBackgroundClick = { onBookClick(card) }, modifier = modifier)

        is ShuttleCardModel.EventCardUiModel -> Box(
            modifier = modifier
                .fillMaxWidth()
                .background(AppTheme.colors.cardBackground, RoundedCornerShape(10.dp))
                .debouncedClickable(showIndication = false) { onBookClick(card) }
                .padding(horizontal = 16.dp, vertical = 18.dp)
        ) {
            Text(card.title, color = AppTheme.colors.textPrimary, fontSize = 17.sp, fontFamily = AppFonts.titleFontFamily)
        }
    }
}
