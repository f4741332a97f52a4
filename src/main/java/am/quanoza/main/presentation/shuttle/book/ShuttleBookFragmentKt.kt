/*
 * Draws the shuttle booking screen in Jetpack Compose from one ShuttleBookUiState snapshot and
 * turns user actions into BookEvent values sent through onIntent. Back navigation, adding a
 * payment method and closing the charge dialog go to their own callbacks instead.
 * ShuttleBookScreen stacks a toolbar over a scrolling column of address, schedule grid, passenger
 * counter, optional promo card, notices and footer, then draws the baggage and charge dialogs on
 * top based on flags. The only local state is whether the time grid is expanded; the booking
 * values themselves come from the caller. Seat shortages are shown with red borders, and the book
 * button is enabled only when the state flag, a non-blank price and a payment method are all
 * present.
 */
package am.quanoza.main.presentation.shuttle.book

import app.shuttle.compose.AddressBox
import app.payment.model2.AvailablePaymentMethodModel
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import appbutton.AppBlackButton
import app.fragment.transition.debouncedClickable
import colors.AppColors
import fonts.AppFonts
import app.ui.util.PaymentTypeFormatter
import app.payment.model2.PaymentMethod
import app.resources.DrawableRes
import app.resources.StyleIds
import shuttle.ui.ShuttleScheduleDayUiModel
import shuttle.ui.ShuttleScheduleTimeUiModel
import app.shared.snackbar.AppSnackbarHost
import app.shuttle.state.ShuttleBookUiState
import theme.AppTheme

/**
 * Stateless entry composable: every value it shows comes from uiState, and every change comes back
 * as a callback, so state changes happen only in whatever handles BookEvent. The loading, content
 * and error branches are exclusive, while the two dialogs sit outside the main Box and can appear
 * over any of them. onAddPaymentClick receives the cards list from profilesWithPaymentsModel and
 * is called only when that list is non-null.
 */
@Composable
fun ShuttleBookScreen(
    uiState: ShuttleBookUiState,
    snackbarHostState: SnackbarHostState,
    onBackClick: () -> Unit,
    onIntent: (BookEvent) -> Unit,
    onAddPaymentClick: (List<AvailablePaymentMethodModel>) -> Unit,
    showChargeDialog: Boolean,
    onChargeDialogDismiss: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
    ) {
        val contentPadding = 16.dp
        val sectionSpacing = 12.dp
        // Declared first but given zIndex 1f, so the snackbar draws above the content that later
        // children of this Box place on top of it. The status bar padding keeps it below the
        // system bar.
        AppSnackbarHost(
            snackbarHostState,
            Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(horizontal = contentPadding, vertical = sectionSpacing)
                .fillMaxWidth()
                .zIndex(1f)
        )
        // While loading, only the spinner is shown. When isError is set, neither the spinner nor
        // the content is drawn, so only the snackbar and the dialogs below can appear.
        if (uiState.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = AppTheme.colors.onButton,
                    strokeWidth = 4.dp,
                    trackColor = AppTheme.colors.textPrimary
                )
            }
        } else if (!uiState.isError) {
            // Because it is remembered inside the non-error branch, this state is forgotten
            // whenever loading or an error replaces the content, so the list opens at the top
            // again afterwards.
            val scrollState = rememberScrollState(0)
            // The 36dp top padding is added on top of the toolbar's own 12dp vertical padding. The
            // column itself does not scroll; only the inner column below it does.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 36.dp)
            ) {
                ToolbarComposable(onBackClick)
                // weight(1f) gives this Box all the height left under the toolbar, which gives the
                // scrolling column a bounded viewport.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    // Padding is applied after verticalScroll, so the side and bottom insets
                    // scroll with the content instead of framing the viewport.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                            .padding(start = contentPadding, end = contentPadding, bottom = contentPadding)
                    ) {
                        Spacer(Modifier.height(contentPadding))
                        AddressBox(uiState.pickupAddressFull, uiState.destinationAddressFull)
                        if (uiState.isRoutePreviewAvailable) {
                            Spacer(Modifier.height(contentPadding))
                            ShowOnMapComposable(onClick = { onIntent(BookEvent.ShowRoutePreview) })
                        }
                        Spacer(Modifier.height(contentPadding))
                        // passengerCount is passed so each slot can be marked unavailable when it
                        // has fewer seats than the current passenger count.
                        ShuttleScheduleSection(
                            days = uiState.scheduleDays,
                            selectedDayId = uiState.selectedDayId,
                            times = uiState.timeSlots,
                            selectedTimeId = uiState.selectedTimeSlotId,
                            passengerCount = uiState.passengerCount,
                            onDaySelected = { onIntent(BookEvent.SelectDay(it)) },
                            onTimeSelected = { onIntent(BookEvent.SelectTime(it)) }
                        )
                        Spacer(Modifier.height(sectionSpacing))
                        // availableSeats is taken from the slot whose id matches
                        // selectedTimeSlotId. It is null when nothing is selected or the id is not
                        // in timeSlots, and in that case the counter shows no red border. For
                        // example, a selected slot with 2 seats and 3 passengers gives a red
                        // border.
                        PassengerCounterComposable(
                            count = uiState.passengerCount,
                            minCount = uiState.minPassengerCount,
                            maxCount = uiState.maxPassengerCount,
                            availableSeats = uiState.timeSlots
                                .firstOrNull { it.id == uiState.selectedTimeSlotId }
                                ?.availableSeats,
                            onDecrease = { onIntent(BookEvent.DecreasePassenger) },
                            onIncrease = { onIntent(BookEvent.IncreasePassenger) }
                        )
                        Spacer(Modifier.height(sectionSpacing))
                        // The promo card is shown only when a promo object is present. Its text
                        // comes from promoPriceLabel, not from the promo object itself.
                        if (uiState.promoModel != null) {
                            PromoToggleCard(
                                isChecked = uiState.promoApplied,
                                title = uiState.promoPriceLabel,
                                onCheckedChange = { onIntent(BookEvent.TogglePromo(it)) },
                                onClick = { onIntent(BookEvent.PromoClick) }
                            )
                            Spacer(Modifier.height(sectionSpacing))
                        }
                        // onBaggageInfoClick is always non-null here, so the baggage row always
                        // appears. If profilesWithPaymentsModel or its cards is null, tapping the
                        // add-payment row does nothing.
                        InfoNoticeComposable(
                            notice = uiState.cancellationDateText,
                            onBaggageInfoClick = { onIntent(BookEvent.ShowOrHideBaggageInfo(true)) },
                            isPaymentMissing = uiState.payment == null,
                            onAddPaymentClick = {
                                uiState.profilesWithPaymentsModel?.cards?.let { onAddPaymentClick(it) }
                            }
                        )
                        Spacer(Modifier.height(sectionSpacing))
                        Spacer(Modifier.weight(1f))
                        // The footer repeats the payment check of the notice row: with no payment
                        // the tap goes to onAddPaymentClick, otherwise to PaymentClick. Enabling
                        // the book button is decided again inside the footer.
                        ShuttleBookingFooter(
                            price = uiState.totalPriceLabel,
                            payment = uiState.payment,
                            isBookEnabled = uiState.bookingButtonEnabled,
                            isBookingInProgress = uiState.isBookButtonInProgress,
                            onPaymentClick = {
                                // Without a payment method the user is sent to add one first
                                if (uiState.payment == null) {
                                    uiState.profilesWithPaymentsModel?.cards?.let { onAddPaymentClick(it) }
                                } else {
                                    onIntent(BookEvent.PaymentClick)
                                }
                            },
                            onBookClick = { onIntent(BookEvent.BookClick) }
                        )
                    }
                }
            }
        }
    }
    // Dismissing sends ShowOrHideBaggageInfo(false). The dialog stays on screen until that event
    // handler clears isBaggageInfoVisible.
    if (uiState.isBaggageInfoVisible) {
        ShuttleBaggageInfoBottomSheet(onDismissRequest = { onIntent(BookEvent.ShowOrHideBaggageInfo(false)) })
    }
    // Unlike the baggage dialog, this one is driven by a parameter rather than uiState. The caller
    // owns showChargeDialog and must clear it in onChargeDialogDismiss.
    if (showChargeDialog) {
        ShuttleChargeDialog(onChargeDialogDismiss)
    }
}

/**
 * Toolbar row with a 48dp back button, a title centered by a matching trailing spacer, and 16dp
 * side padding.
 */
@Composable
private fun ToolbarComposable(onBackClick: () -> Unit) {
    val iconSize = 48.dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so screen readers get no label for the back button.
        IconButton(onClick = onBackClick, modifier = Modifier.size(iconSize)) {
            Icon(painter = painterResource(DrawableRes.ic_back), contentDescription = null)
        }
        // weight(1f) lets the title take the space between button and spacer; longer titles are
        // cut to one line with an ellipsis.
        Text(
            text = stringResource(StyleIds.shuttle_book_title),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            color = AppTheme.colors.textPrimary,
            fontSize = 17.sp,
            fontFamily = AppFonts.regular,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Balances the back button so the title stays centered
        Spacer(Modifier.width(iconSize))
    }
}

/**
 * Centered, full-width tappable row with a map icon and label. The whole row, padding included,
 * forwards taps to onClick.
 */
@Composable
private fun ShowOnMapComposable(onClick: () -> Unit) {
    val spacing = 6.dp
    // The click modifier comes before padding, so the padded band around the icon and text also
    // receives taps.
    Row(
        modifier = Modifier
            .debouncedClickable(showIndication = false, onClick = { onClick() })
            .padding(horizontal = 4.dp, vertical = spacing)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(DrawableRes.ic_map),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = AppTheme.colors.accent
        )
        Spacer(Modifier.width(spacing))
        Text(
            text = stringResource(StyleIds.shuttle_show_on_map),
            color = AppTheme.colors.accent,
            fontSize = 17.sp,
            fontFamily = AppFonts.semiBold,
            maxLines = 1
        )
    }
}

/**
 * Schedule card: a horizontally scrolling row of day chips above a four-column grid of time slots
 * that folds to two rows when there are more. Selection is shown by comparing ids with
 * selectedDayId and selectedTimeId. Taps are reported as ids, and the grid never changes the
 * selection itself. Slot availability is worked out here from availableSeats and passengerCount.
 */
@Composable
private fun ShuttleScheduleSection(
    days: List<ShuttleScheduleDayUiModel>,
    selectedDayId: String?,
    times: List<ShuttleScheduleTimeUiModel>,
    selectedTimeId: String?,
    passengerCount: Int,
    onDaySelected: (String) -> Unit,
    onTimeSelected: (String) -> Unit
) {
    val listPadding = 8.dp
    val listContentPadding = 8.dp
    val sectionPadding = 16.dp
    val itemSpacing = 12.dp
    val rowSpacing = 12.dp
    // rememberSaveable keeps the flag across recreation. The effect keyed on times collapses the
    // grid whenever a different slot list arrives, for example after another day is picked.
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(times) {
        isExpanded = false
    }
    // Time slots are shown in rows of four; only the first two rows until expanded
    val timeRows = remember(times) { times.chunked(4) }
    // Example: 9 slots split into rows of 4, 4 and 1, so there are 3 rows, the grid is expandable
    // and only 8 slots show while collapsed. With 8 slots there are exactly 2 rows, so the toggle
    // button never appears.
    val isExpandable = timeRows.size > 2
    val visibleRows = if (isExpandable && !isExpanded) timeRows.take(2) else timeRows
    val cornerRadius = 10.dp
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(3.dp, AppTheme.colors.surface, RoundedCornerShape(cornerRadius))
    ) {
        Spacer(Modifier.height(itemSpacing))
        // Keys come from day.id, so ids must be unique within days; LazyRow throws on duplicate
        // keys. With a null selectedDayId no chip is marked selected.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = listPadding),
            contentPadding = PaddingValues(horizontal = listContentPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
            items(days, key = { it.id }) { day ->
                ShuttleScheduleDayChip(
                    day = day,
                    isSelected = day.id == selectedDayId,
                    onClick = onDaySelected
                )
            }
        }
        Spacer(Modifier.height(14.dp))
        // animateContentSize animates the height change when rows are added or removed by the
        // expand toggle.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = sectionPadding)
                .animateContentSize(),
            verticalArrangement = Arrangement.spacedBy(rowSpacing)
        ) {
            for (row in visibleRows) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(rowSpacing),
                    verticalAlignment = Alignment.Top
                ) {
                    for (time in row) {
                        // A slot counts as unavailable when it has no seats at all, or fewer seats
                        // than passengers. For example, 3 seats with 4 passengers is unavailable,
                        // and 0 seats is unavailable even when the passenger count is 0.
                        val isSelected = time.id == selectedTimeId
                        val hasNoSeats = time.availableSeats <= 0
                        val hasTooFewSeats = passengerCount > time.availableSeats
                        val isUnavailable = hasNoSeats || hasTooFewSeats
                        val shape = RoundedCornerShape(cornerRadius)
                        // The red border appears only on slots that are not selected; a selected
                        // slot keeps the primary background even if it has become unavailable.
                        val borderModifier = if (!isSelected && isUnavailable) {
                            Modifier.border(1.dp, AppColors.red, shape)
                        } else {
                            Modifier
                        }
                        // Color priority for both background and time text: selected first, then
                        // unavailable, then normal.
                        val backgroundColor = if (isSelected) {
                            AppColors.primary
                        } else if (isUnavailable) {
                            AppTheme.colors.surface
                        } else {
                            AppTheme.colors.cardBackground
                        }
                        val timeColor = if (isSelected) {
                            AppColors.white
                        } else if (isUnavailable) {
                            AppColors.gray
                        } else {
                            AppTheme.colors.textPrimary
                        }
                        // Both non-selected cases give gray, so only the selected slot changes its
                        // price color.
                        val subtitleColor = if (isSelected) AppColors.white else if (isUnavailable) AppColors.gray else AppColors.gray
                        // weight(1f) gives each slot a quarter of the row. The click is not gated
                        // by availability, so onTimeSelected fires for unavailable slots too, and
                        // the event handler decides what to do with them. The click comes before
                        // the vertical padding, so the padding band is part of the tap target.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .then(borderModifier)
                                .background(backgroundColor, shape)
                                .debouncedClickable(showIndication = false, onClick = { onTimeSelected(time.id) })
                                .padding(vertical = itemSpacing),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            val textPadding = 2.dp
                            // StepBased autosize shrinks the single-line label from 17sp toward
                            // 13sp until it fits the quarter-width cell.
                            Text(
                                text = time.timeLabel,
                                modifier = Modifier.padding(horizontal = textPadding),
                                color = timeColor,
                                autoSize = TextAutoSize.StepBased(13.sp, 17.sp),
                                fontFamily = AppFonts.regular,
                                maxLines = 1
                            )
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = time.priceLabel,
                                modifier = Modifier.padding(horizontal = textPadding),
                                color = subtitleColor,
                                autoSize = TextAutoSize.StepBased(12.sp, 16.sp),
                                fontFamily = AppFonts.medium,
                                maxLines = 1
                            )
                        }
                    }
                    // Fills incomplete rows so every slot keeps the same width
                    if (row.size < 4) {
                        // Example: a last row with 1 slot gets 3 zero-height weighted spacers, so
                        // that slot keeps a quarter width instead of stretching across the row.
                        val missing = 4 - row.size
                        for (i in 0 until missing) {
                            Spacer(
                                Modifier
                                    .weight(1f)
                                    .height(0.dp)
                            )
                        }
                    }
                }
            }
        }
        // The toggle exists only when there are more than two rows; its label follows isExpanded.
        if (isExpandable) {
            TextButton(
                onClick = { isExpanded = !isExpanded },
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                Text(
                    text = stringResource(if (isExpanded) StyleIds.shuttle_show_less else StyleIds.shuttle_show_more),
                    color = AppTheme.colors.accent,
                    fontSize = 15.sp,
                    fontFamily = AppFonts.medium
                )
            }
        }
        Spacer(Modifier.height(itemSpacing))
    }
}

/**
 * Row showing the passenger count with minus and plus controls. Limits are enforced only by
 * disabling the controls at minCount and maxCount, and the count itself changes only when the
 * caller updates it after onDecrease or onIncrease.
 */
@Composable
private fun PassengerCounterComposable(
    count: Int,
    minCount: Int,
    maxCount: Int,
    availableSeats: Int?,
    onDecrease: () -> Unit,
    onIncrease: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(10.dp)
    // The red border shows when the selected slot has fewer seats than the count, for example 2
    // seats with 3 passengers. With no selected slot the border is never drawn.
    val errorBorder = if (availableSeats != null && availableSeats < count) {
        Modifier.border(1.dp, AppColors.red, shape)
    } else {
        Modifier
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .then(errorBorder)
            .background(AppTheme.colors.surface, shape)
            .padding(horizontal = 12.dp, vertical = 14.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = LocalContext.current.getString(StyleIds.shuttle_passengers),
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp,
                fontFamily = AppFonts.medium
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The minus button is enabled only while count exceeds minCount; with count 1 and
                // minCount 1 it is disabled.
                IconButton(
                    onClick = onDecrease,
                    modifier = Modifier.size(28.dp),
                    enabled = count > minCount
                ) {
                    Icon(painter = painterResource(DrawableRes.ic_minus), contentDescription = null)
                }
                Text(
                    text = count.toString(),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 22.sp,
                    fontFamily = AppFonts.bold
                )
                // Plus is a custom circle rather than an IconButton and is enabled only while
                // count is below maxCount; the selected slot's seats do not limit it. It is passed
                // interval = 0L, while every other debouncedClickable call in this file leaves the
                // interval at its default.
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .background(AppTheme.colors.buttonBackground, CircleShape)
                        .debouncedClickable(
                            enabled = count < maxCount,
                            interval = 0L,
                            showIndication = false,
                            onClick = { onIncrease() }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "+",
                        color = AppTheme.colors.onButton,
                        fontSize = 22.sp
                    )
                }
            }
        }
    }
}

/**
 * Promo card whose background and status line follow isChecked. A tap on the card sends onClick,
 * and flipping the switch sends onCheckedChange after a haptic pulse. The switch shows isChecked
 * only, so it flips visually once the caller updates promoApplied.
 */
@Composable
private fun PromoToggleCard(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    title: String,
    onCheckedChange: (Boolean) -> Unit,
    onClick: () -> Unit
) {
    val hapticFeedback = LocalHapticFeedback.current
    val verticalPadding = 14.dp
    // Padding is applied before debouncedClickable, so the clickable area is the inner content
    // only, and taps in the 16dp/14dp padding band do not reach onClick.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                if (isChecked) AppTheme.colors.promoActiveBackground else AppTheme.colors.promoInactiveBackground,
                RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 16.dp, vertical = verticalPadding)
            .debouncedClickable(showIndication = false, onClick = onClick)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = title,
                    color = AppTheme.colors.textPrimary,
                    fontSize = 20.sp,
                    fontFamily = AppFonts.regular
                )
                Spacer(Modifier.height(4.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(if (isChecked) StyleIds.promo_active else StyleIds.promo_inactive),
                        color = if (isChecked) AppColors.green else AppColors.gray,
                        fontSize = 16.sp,
                        fontFamily = AppFonts.regular
                    )
                    // The check mark appears only when active and is sized from verticalPadding,
                    // so it is 14dp.
                    if (isChecked) {
                        Spacer(Modifier.width(6.dp))
                        Icon(
                            painter = painterResource(DrawableRes.ic_check),
                            contentDescription = "Promo active",
                            modifier = Modifier.size(verticalPadding),
                            tint = Color.Unspecified
                        )
                    }
                }
            }
            // The haptic pulse fires before the new value is forwarded, for both on and off.
            Switch(
                checked = isChecked,
                onCheckedChange = {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    onCheckedChange(it)
                },
                thumbContent = {},
                colors = SwitchDefaults.colors(
                    checkedTrackColor = AppColors.green,
                    uncheckedTrackColor = AppColors.gray,
                    uncheckedBorderColor = Color.Transparent
                )
            )
        }
    }
}

/**
 * Notice block with up to three optional rows: a one-line notice, a tappable baggage link and a
 * red add-payment warning. A row is drawn only when its input is non-null or true. The column
 * spaces the rows evenly and keeps its background even when no row is drawn.
 */
@Composable
private fun InfoNoticeComposable(
    notice: String?,
    onBaggageInfoClick: (() -> Unit)?,
    isPaymentMissing: Boolean,
    onAddPaymentClick: (() -> Unit)?
) {
    val spacing = 10.dp
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.noticeBackground, RoundedCornerShape(spacing))
            .padding(horizontal = 12.dp, vertical = spacing),
        verticalArrangement = Arrangement.spacedBy(spacing)
    ) {
        // The notice is appended after the localized title with a single space and colored
        // primary. With maxLines 1, a long notice is clipped to one line.
        if (notice != null) {
            Row(verticalAlignment = Alignment.Top) {
                Icon(
                    painter = painterResource(DrawableRes.ic_info),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = AppColors.gray
                )
                Spacer(Modifier.width(6.dp))
                val noticeTitle = stringResource(StyleIds.shuttle_notice_title)
                Text(
                    text = buildAnnotatedString {
                        append(noticeTitle)
                        withStyle(SpanStyle(color = AppColors.primary)) {
                            append(" " + notice)
                        }
                    },
                    color = AppColors.gray,
                    fontSize = 12.sp,
                    fontFamily = AppFonts.regular,
                    maxLines = 1
                )
            }
        }
        // The link text joins two localized strings with a space, the second in gray. The whole
        // row forwards taps to onBaggageInfoClick.
        if (onBaggageInfoClick != null) {
            Row(
                modifier = Modifier.debouncedClickable(showIndication = false, onClick = onBaggageInfoClick),
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(DrawableRes.ic_info),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = AppColors.primary
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = buildAnnotatedString {
                        append(LocalContext.current.getString(StyleIds.shuttle_baggage_info))
                        withStyle(SpanStyle(color = AppColors.gray)) {
                            append(" " + LocalContext.current.getString(StyleIds.shuttle_baggage_info_more))
                        }
                    },
                    color = AppTheme.colors.textPrimary,
                    fontSize = 12.sp
                )
            }
        }
        // The tap invokes onAddPaymentClick only if it is non-null; otherwise the red row is shown
        // but does nothing.
        if (isPaymentMissing) {
            Row(
                modifier = Modifier.debouncedClickable(
                    showIndication = false,
                    onClick = { onAddPaymentClick?.invoke() }
                ),
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(DrawableRes.ic_info),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = AppColors.red
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(StyleIds.shuttle_add_payment_warning),
                    color = AppColors.red,
                    fontSize = 12.sp,
                    fontFamily = AppFonts.regular
                )
            }
        }
    }
}

/**
 * Footer with the payment row above the book button. The button label and its enabled state are
 * derived from price and payment here, not taken as is from the caller.
 */
@Composable
private fun ShuttleBookingFooter(
    price: String,
    payment: PaymentMethod?,
    isBookEnabled: Boolean,
    isBookingInProgress: Boolean,
    onPaymentClick: () -> Unit,
    onBookClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        ShuttleBookingPayment(onPaymentClick, payment)
        // Example: a blank price gives just the localized book label; a price like "12.00" gives
        // that label, a space, then "12.00".
        val buttonText = if (price.isBlank()) {
            stringResource(StyleIds.book)
        } else {
            stringResource(StyleIds.book) + " " + price
        }
        // All three must hold: with isBookEnabled true but payment null or price blank, the button
        // stays disabled.
        AppBlackButton(
            text = buttonText,
            enabled = isBookEnabled && !price.isBlank() && payment != null,
            loading = isBookingInProgress,
            onClick = onBookClick
        )
    }
}

/**
 * Full-width tappable payment row: a saved method shows its icon, a short title and a trailing
 * arrow; without one, an add-card prompt is shown instead.
 */
@Composable
private fun ShuttleBookingPayment(onClick: () -> Unit, payment: PaymentMethod?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .debouncedClickable(showIndication = false, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (payment != null) {
                Image(
                    painter = painterResource(PaymentTypeFormatter.iconFor(payment.cardType)),
                    contentDescription = null
                )
                Spacer(Modifier.width(12.dp))
                // The last four characters of cardNumber win, for example "4000000000001234" gives
                // "1234". If cardNumber is null, name is used, and if both are null the text is
                // empty.
                val paymentTitle = payment.cardNumber?.takeLast(4) ?: payment.name ?: ""
                Text(
                    text = paymentTitle,
                    color = AppTheme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontFamily = AppFonts.medium
                )
            } else {
                Icon(
                    painter = painterResource(DrawableRes.ic_add_card),
                    contentDescription = null,
                    tint = AppColors.primary
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    text = stringResource(StyleIds.add_payment_method),
                    color = AppColors.primary,
                    fontSize = 16.sp,
                    fontFamily = AppFonts.medium
                )
            }
        }
        // The arrow appears only with a saved method, so the add-payment state shows no arrow.
        if (payment != null) {
            Image(
                painter = painterResource(DrawableRes.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(AppColors.gray)
            )
        }
    }
}

/**
 * Centered dialog with a title, a message and an OK button. Both the OK button and the platform
 * dismissal (back press or outside tap) call the same onDismissRequest, so the caller closes it
 * the same way in every case.
 */
@Composable
fun ShuttleChargeDialog(onDismissRequest: () -> Unit) {
    // usePlatformDefaultWidth is false, so the width comes from this content: full width minus the
    // 32dp side margins.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        val verticalPadding = 24.dp
        val cornerRadius = 10.dp
        // The clip rounds the corners of the column's background, which is painted inside this
        // box.
        Box(
            modifier = Modifier
                .padding(horizontal = 32.dp, vertical = verticalPadding)
                .clip(RoundedCornerShape(cornerRadius)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.background)
                    .padding(horizontal = 28.dp)
                    .padding(top = verticalPadding, bottom = 12.dp)
            ) {
                Text(
                    text = LocalContext.current.getString(StyleIds.shuttle_charge_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 18.sp,
                    fontFamily = AppFonts.medium,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = LocalContext.current.getString(StyleIds.shuttle_charge_message),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontFamily = AppFonts.regular,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(verticalPadding))
                // The button container uses the dialog's own background color, so it blends into
                // the surface.
                Button(
                    onClick = onDismissRequest,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(cornerRadius),
                    colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.background)
                ) {
                    Text(text = stringResource(StyleIds.ok))
                }
            }
        }
    }
}

/**
 * A full-screen dialog whose content is pinned to the bottom, giving a bottom-sheet look with only
 * the top corners rounded. Back press, an outside tap and the OK button all call onDismissRequest.
 */
@Composable
private fun ShuttleBaggageInfoBottomSheet(onDismissRequest: () -> Unit) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            val cornerRadius = 10.dp
            ShuttleBaggageInfoContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)),
                onDismissRequest = onDismissRequest
            )
        }
    }
}

/**
 * Public sheet content: an image, a title, a description and an OK button that calls
 * onDismissRequest. The caller's modifier is applied to the Surface, which is how the sheet above
 * sets its width and clips its top corners.
 */
@Composable
fun ShuttleBaggageInfoContent(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit
) {
    // shadowElevation draws a 12dp shadow around the sheet, set apart from the dialog's dimmed
    // backdrop.
    Surface(
        modifier = modifier,
        color = AppTheme.colors.sheetBackground,
        shadowElevation = 12.dp
    ) {
        val padding = 24.dp
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = padding, vertical = padding),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(DrawableRes.img_baggage),
                contentDescription = null
            )
            Text(
                text = stringResource(StyleIds.shuttle_baggage_title),
                color = AppTheme.colors.textPrimary,
                fontSize = 17.sp,
                fontFamily = AppFonts.medium,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(StyleIds.shuttle_baggage_description),
                color = AppTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontFamily = AppFonts.regular,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
            AppBlackButton(
                text = stringResource(StyleIds.ok),
                enabled = true,
                onClick = onDismissRequest
            )
        }
    }
}
