/*
 * Closed set of inputs the booking screen can send: loading and retry, promo loading and toggling,
 * passenger count changes, payment loading and selection, clicks on share, promo, payment and
 * book, baggage info visibility, route preview, and day and time selection.
 */
package am.quanoza.main.presentation.shuttle.book

import app.payment.model2.PaymentMethod

sealed interface BookEvent {
    data object Load : BookEvent
    data object Retry : BookEvent
    data object LoadPromos : BookEvent
    data class TogglePromo(val applied: Boolean) : BookEvent
    data object IncreasePassenger : BookEvent
    data object DecreasePassenger : BookEvent
    data object LoadPayments : BookEvent
    data class UpdateSelectedPayments(val payment: PaymentMethod) : BookEvent
    data object ShareClick : BookEvent
    data object PromoClick : BookEvent
    data object PaymentClick : BookEvent
    data object BookClick : BookEvent
    data class ShowOrHideBaggageInfo(val isVisible: Boolean) : BookEvent
    data object ShowRoutePreview : BookEvent
    /**
     * Days and times are chosen by string id, the same form ShuttleScheduleDayChip hands to its
     * onClick.
     */
    data class SelectDay(val dayId: String) : BookEvent
    data class SelectTime(val timeId: String) : BookEvent
}
