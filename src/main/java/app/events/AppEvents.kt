/*
 * Gives callers one named function per app event. Each function posts an EventType, sometimes with
 * a payload, to EventBus, which runs every registered listener on the main thread.
 */
package app.events

import app.payment.ScreenState

/** Posts the app's events on [EventBus], one function per event. */
object AppEvents {
    /**
     * Returns the object itself, for callers that reach it through instance.
     */
    val instance get() = this

    /**
     * Registering the same listener twice keeps a single entry, since EventBus stores listeners in
     * a set.
     */
    fun addListener(listener: EventListener) = EventBus.register(listener)

    fun serverTemporarilyUnavailable() = EventBus.post(EventType.SERVER_TEMPORARILY_UNAVAILABLE)

    fun refreshToken() = EventBus.post(EventType.REFRESH_TOKEN)

    fun shortcutTtlExpired(shortcut: Any) = EventBus.post(EventType.SHORTCUT_TTL_EXPIRED, shortcut)

    fun dispatchBackToNewOrder() = EventBus.post(EventType.BACK_TO_NEW_ORDER)

    fun dispatchCheckForSplashScreen() = EventBus.post(EventType.CHECK_FOR_SPLASH_SCREEN)

    fun handleIntent() = EventBus.post(EventType.HANDLE_INTENT)

    /**
     * Payloads travel as Any?, so a listener must cast them back: any object for the shortcut,
     * Boolean here and for the map switches, ScreenState for rate done, and Long for the camera
     * duration.
     */
    fun keyboardVisibilityChanged(isOpen: Boolean) = EventBus.post(EventType.KEYBOARD_VISIBILITY_CHANGED, isOpen)

    // Both refresh the orders list.
    fun onOrdersUpdate() = EventBus.post(EventType.GET_ORDERS)

    fun onBookingCompleted() = EventBus.post(EventType.GET_ORDERS)

    fun openInAppReview() = EventBus.post(EventType.OPEN_IN_APP_REVIEW)

    fun openSurvey() = EventBus.post(EventType.OPEN_SURVEY)

    fun orderRateDone(state: ScreenState) = EventBus.post(EventType.ORDER_RATE_DONE, state)

    fun removeConcludingOrder() = EventBus.post(EventType.REMOVE_CONCLUDING_ORDER)

    fun correctMapCamera(duration: Long) = EventBus.post(EventType.CORRECT_MAP_CAMERA, duration)

    fun showCorrectMapButton() = EventBus.post(EventType.SHOW_CORRECT_MAP_BUTTON)

    fun showMapTraffic(enabled: Boolean) = EventBus.post(EventType.SHOW_MAP_TRAFFIC, enabled)

    fun set3dGesturesEnabled(enabled: Boolean) = EventBus.post(EventType.SET_3D_GESTURES_ENABLED, enabled)

    fun updatePromos() = EventBus.post(EventType.UPDATE_PROMOS)
}
