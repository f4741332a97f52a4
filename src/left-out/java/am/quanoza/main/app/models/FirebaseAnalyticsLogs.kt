/*
 * Central point for Firebase Analytics reporting. It defines event names, parameter keys and
 * user-property keys as string constants, and sends events and user data from coroutines launched
 * in AppScope. The first access to the object runs its init block, which records the device UUID
 * as a user property and then the current user id, so callers need no setup call. Every method
 * returns at once when BuildFlags.DEBUG is true, so debug builds report nothing. All values are
 * sent as strings through toString, and null stays null.
 */
package am.quanoza.main.app.models

import android.os.Bundle

import auth.LogoutHelper

import build.BuildFlags

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import coroutines.AppScope

import device.DeviceInfo

import kotlinx.coroutines.launch

/**
 * Keys are shared with callers: EVENT_ values name events for sendLog, PARAM_ values key its
 * pairs, and PROPERTY_ values name properties for setUserProperties.
 */
object FirebaseAnalyticsLogs {
    const val EVENT_OPEN_HOME = "open_home"
    const val EVENT_OPEN_KERPAK = "open_kerpak"
    const val EVENT_OPEN_SHUTTLES = "open_shuttles"
    const val EVENT_OPEN_SHUTTLE_BOOK = "open_shuttle_book"
    const val EVENT_OPEN_YEREVAN_RIDE = "open_yerevan_ride"
    const val EVENT_OPEN_PAYMENTS = "open_payments"
    const val EVENT_OPEN_FREE_RIDES = "open_free_rides"
    const val EVENT_OPEN_TRIPS = "open_trips"
    const val EVENT_OPEN_TRIP_DETAILS = "open_trip_details"
    const val EVENT_OPEN_SETTINGS = "open_settings"
    const val EVENT_OPEN_HELP_AND_SUPPORT = "open_help_and_support"
    const val EVENT_OPEN_FEEDBACK = "open_feedback"
    const val EVENT_OPEN_ABOUT = "open_about"
    const val EVENT_LOGOUT_MANUALLY = "logout_manually"
    const val EVENT_DO_NOT_DISTURB_CHANGED = "do_not_disturb_changed"
    const val EVENT_LANGUAGE_CHANGED = "language_changed"
    const val EVENT_ADDED_TO_BLACKLIST = "added_to_blacklist"
    const val EVENT_REMOVED_FROM_BLACKLIST = "removed_from_blacklist"
    const val EVENT_PROFILE_ADDED = "profile_added"
    const val EVENT_PROFILE_DELETED = "profile_deleted"
    const val EVENT_PAYMENT_ADDED = "payment_added"
    const val EVENT_PAYMENT_DELETED = "payment_deleted"
    const val EVENT_DEFAULT_PAYMENT_CHANGED = "default_payment_changed"
    const val EVENT_WHERE_TO_BUTTON_CLICK = "where_to_button_click"
    const val EVENT_CHANGE_PICKUP_ADDRESS_CLICK = "change_pickup_address_click"
    const val EVENT_CHANGE_DESTINATION_ADDRESS_CLICK = "change_destination_address_click"
    const val EVENT_CAR_TYPE_CHANGED = "car_type_changed"
    const val EVENT_SHOW_CAR_TYPES = "show_car_types"
    const val EVENT_SHOW_CAR_TYPE_INFO = "show_car_type_info"
    const val EVENT_SHOW_PROMO_CODE_DIALOG = "show_promo_code_dialog"
    const val EVENT_PROMO_CODE_SELECTED = "promo_code_selected"
    const val EVENT_GG_BUTTON_CLICK = "gg_button_click"
    const val EVENT_CURRENT_LOCATION_BUTTON_CLICK = "current_location_button_click"
    const val EVENT_ORDER_CREATE = "order_create"
    const val EVENT_ORDER_RATE = "order_rate"
    const val EVENT_SHOW_INVOICE = "show_invoice"
    const val EVENT_IN_APP_UPDATE_INSTALLING = "in_app_update_installing"
    const val EVENT_ADD_PAYMENT = "add_payment"
    const val EVENT_ADD_PROFILE = "add_profile"

    const val PARAM_VERSION_CODE = "version_code"
    const val PARAM_UPDATE_TYPE = "update_type"
    const val PARAM_BLACKLIST_ID = "blacklist_id"
    const val PARAM_SHUTTLE_LINE_ID = "shuttle_line_id"
    const val PARAM_TARIFF = "tariff"
    const val PARAM_ENABLED = "enabled"
    const val PARAM_CREDIT_CARD = "credit_card"
    const val PARAM_SHARED_CARD = "shared_card"
    const val PARAM_CAR_TYPE = "car_type"
    const val PARAM_DESTINATION = "destination"
    const val PARAM_PROMO_CODE = "promo_code"
    const val PARAM_PROMO = "promo"
    const val PARAM_RATING = "rating"
    const val PARAM_TIP_AMOUNT = "tip_amount"
    const val PARAM_TIP_CURRENCY = "tip_currency"
    const val PARAM_FEEDBACK = "feedback"
    const val PARAM_COMMENT = "comment"
    const val PARAM_AMOUNT = "amount"
    const val PARAM_ORDER_ID = "order_id"

    const val PROPERTY_HAS_CARD = "has_card"
    const val PROPERTY_USER_SETTINGS_DEFAULT_PAYMENT = "user_settings_default_payment"
    const val PROPERTY_USER_SETTINGS_DEFAULT_CAR_TYPE = "user_settings_default_car_type"
    const val PROPERTY_USER_SETTINGS_DND_ENABLED = "user_settings_dnd_enabled"
    const val PROPERTY_USER_CHOOSES_DESTINATION = "user_chooses_destination"
    /**
     * Private, so only the init block sets this property.
     */
    private const val PROPERTY_DEVICE_UUID = "device_uuid"

    private val debugViewEnabled: Boolean = false

    /**
     * Runs once, on first use of the object, before the member the caller asked for; both calls
     * below launch their own coroutines, so neither waits for the other.
     */
    init {
        setUserProperties(
            Pair(
                first = PROPERTY_DEVICE_UUID,
                second = DeviceInfo.getDeviceUuid()
            )
        )
        setUserId()
    }

    /**
     * Converts the pairs into a Bundle and logs them under eventName; the Bundle is built inside
     * the coroutine, so the call returns before anything reaches Firebase.
     */
    fun sendLog(eventName: String, vararg eventParams: Pair<String, Any?>) {
        if (BuildFlags.DEBUG) return
        AppScope.get().launch {
            val params = Bundle()
            eventParams.forEach {
                // Every value becomes a string, e.g. Pair(PARAM_RATING, 5) is stored as "5"; a
                // null value is put as a null string, and a repeated key keeps the later value.
                params.putString(it.first, it.second?.toString())
            }
            Firebase.analytics.logEvent(
                eventName,
                params
            )
        }
    }

    fun setUserId() {
        if (BuildFlags.DEBUG) return
        AppScope.get().launch {
            Firebase.analytics.setUserId(
                LogoutHelper.getInstance().userId ?: return@launch
            )
        }
    }

    /**
     * Each pair sets one property by name; as in sendLog, values go through toString and null is
     * passed through as null.
     */
    fun setUserProperties(
        vararg userProperties: Pair<String, Any?>
    ) {
        if (BuildFlags.DEBUG) return
        AppScope.get().launch {
            userProperties.forEach { property ->
                Firebase.analytics.setUserProperty(
                    property.first, property.second?.toString()
                )
            }
        }
    }
}
