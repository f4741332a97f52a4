/*
 * Keeps the app's persistent settings and session data in one private shared-preferences file and
 * exposes each entry as a typed property or setter. Every property goes through a small set of
 * private read and save helpers chosen by type. Plain strings, booleans, ints and longs go
 * straight to the store, while secret strings pass through PasswordCipher in both directions.
 * Structured values become JSON text through JsonCodec with kotlinx serializers. The store and a
 * single editor are created lazily on first use, so the application instance must exist before any
 * property is touched. clearAll removes the session-bound keys in one synchronous batch.
 */
package app.session3

import am.quanoza.main.presentation.GGApp
import android.content.Context
import android.content.SharedPreferences
import app.address.chooser.LocationModel
import app.order.model.OrderSearchingMessageModel
import app.ui.util.JsonCodec
import app.ui.util.PasswordCipher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import user.JwtUser

/**
 * Holds no values of its own beyond the two lazy handles; every property reads or writes the
 * preferences file directly.
 */
object AppPreferences {
    /**
     * Exposes the object as a static field, so Java code can reach it as AppPreferences.instance.
     */
    @JvmField val instance: AppPreferences = this

    /**
     * Opening the store waits until the first access, and the application instance must be
     * available by then.
     */
    private val preferencesLazy: Lazy<SharedPreferences> = lazy { createPreferences() }
    /**
     * One editor is created once and reused by every save helper, and each helper calls apply on
     * it after putting its value.
     */
    private val editorLazy: Lazy<SharedPreferences.Editor> = lazy { createEditor() }

    private val preferences: SharedPreferences get() = preferencesLazy.value
    private val editor: SharedPreferences.Editor get() = editorLazy.value

    private fun createPreferences(): SharedPreferences =
        GGApp.getInstance().getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE)
    /**
     * Built from the preferences above, so the first use of the editor also opens the store.
     */
    private fun createEditor(): SharedPreferences.Editor = preferences.edit()

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after a save already sees the new value.
     */
    private fun saveString(key: String, value: String?) = editor.putString(key, value).apply()

    /**
     * The stored text is the cipher output rather than the plain value, so it must be read back
     * only through readSecureString.
     */
    private fun saveSecureString(key: String, value: String?) =
        editor.putString(key, PasswordCipher.encrypt(value)).apply()

    /**
     * A missing key yields the default, which is an empty string unless the caller passes another
     * one.
     */
    private fun readString(key: String, defaultValue: String = ""): String =
        preferences.getString(key, defaultValue)!!

    /**
     * Returns the default both when the key is absent and when decryption yields null, so callers
     * cannot tell a missing value from one that failed to decrypt.
     */
    private fun readSecureString(key: String, defaultValue: String? = null): String? {
        val raw = preferences.getString(key, null) ?: return defaultValue
        return PasswordCipher.decrypt(raw) ?: defaultValue
    }

    private fun saveBoolean(key: String, value: Boolean?) = editor.putBoolean(key, value!!).apply()

    /**
     * Every boolean property here uses the false default, so each flag reads as off until it is
     * first saved.
     */
    private fun readBoolean(key: String, defaultValue: Boolean = false): Boolean =
        preferences.getBoolean(key, defaultValue)

    private fun saveInt(key: String, value: Int) = editor.putInt(key, value).apply()

    /**
     * Callers supply their own default; for example, appThemeMode reads -1 when nothing has been
     * saved.
     */
    private fun readInt(key: String, defaultValue: Int): Int =
        preferences.getInt(key, defaultValue)

    private fun saveLong(key: String, value: Long) = editor.putLong(key, value).apply()

    /**
     * The defaults differ by caller: the last flexible update time reads -1 when missing, while
     * the order ids and the location time read 0.
     */
    private fun readLong(key: String, defaultValue: Long): Long =
        preferences.getLong(key, defaultValue)

    /**
     * Stores the JSON text of the value; the reader for the same key must pass a serializer of the
     * same type to get it back.
     */
    private fun <T> saveSerializable(key: String, value: T, serializer: KSerializer<T>) =
        editor.putString(key, JsonCodec.encode(value, serializer)).apply()

    /**
     * Returns null when the key is absent or when decoding yields null, and each caller supplies
     * its own fallback, such as a JwtUser carrying "empty data".
     */
    private fun <T : Any> readSerializable(key: String, serializer: KSerializer<T>): T? =
        preferences.getString(key, null)
            ?.let { JsonCodec.decode(it, serializer) }

    /**
     * Public so that other code can store lists under its own keys; the whole list is saved as a
     * single JSON string.
     */
    fun <T> saveList(key: String, list: List<T>, serializer: KSerializer<T>) =
        editor.putString(key, JsonCodec.encodeList(list, serializer)).apply()

    /**
     * An absent key gives a new empty mutable list rather than null.
     */
    fun <T> readList(key: String, serializer: KSerializer<T>): List<T> =
        preferences.getString(key, null)
            ?.let { JsonCodec.decodeList(it, serializer) } ?: mutableListOf()

    // --- Profile avatar path ---

    var profileAvatarPath: String
        get() = readString("profile_avatar_path")
        set(value) = saveString("profile_avatar_path", value)

    // --- Show immediate in-app update on splash ---

    var isShowImmediateInAppUpdateOnSplash: Boolean
        get() = readBoolean("show_immediate_in_app_update_on_splash")
        set(value) = saveBoolean("show_immediate_in_app_update_on_splash", value)

    // --- User token ---

    var userToken: String?
        get() = readSecureString("user_token")
        set(value) = saveSecureString("user_token", value)

    // --- Refresh token error count ---

    var refreshTokenErrorCount: Int
        get() = readInt("refresh_token_error_count", 0)
        set(value) = saveInt("refresh_token_error_count", value)

    // --- Is tips database loaded ---

    var isTipsDatabaseLoaded: Boolean
        get() = readBoolean("is_tips_database_loaded")
        set(value) = saveBoolean("is_tips_database_loaded", value)

    // --- Search event data ---

    var searchEventData: Map<String, List<OrderSearchingMessageModel>>
        get() {
            // A missing key returns an empty map without calling the codec at all.
            val raw = preferences.getString("search_event_data", null) ?: return emptyMap()
            // Decodes with the same map-of-message-lists serializer the setter uses, and a null
            // decode also falls back to an empty map.
            return JsonCodec.decode(
                raw,
                MapSerializer(String.serializer(), ListSerializer(OrderSearchingMessageModel.serializer()))
            ) ?: emptyMap()
        }
        set(value) = saveSerializable(
            "search_event_data",
            value,
            MapSerializer(String.serializer(), ListSerializer(OrderSearchingMessageModel.serializer()))
        )

    // --- Token iat differ ---

    var tokenIatDiffer: String?
        get() = readSecureString("Token_iat_differ")
        set(value) = saveSecureString("Token_iat_differ", value)

    // --- Seen order id ---

    var seenOrderId: Long
        get() = readLong("seen_order_id", 0L)
        set(value) = saveLong("seen_order_id", value)

    // --- User id (encrypted) ---

    var userId: String?
        get() = readSecureString("user_id")
        set(value) = saveSecureString("user_id", value)

    // --- User phone ---

    var userPhone: String
        get() = readString("user_phone")
        set(value) = saveString("user_phone", value)

    // --- User info ---

    var userInfo: JwtUser
        get() = readSerializable("user_info", JwtUser.serializer())
            ?: JwtUser(errorMessage = "empty data")
        set(value) = saveSerializable("user_info", value, JwtUser.serializer())

    // --- Payment profile id ---

    fun setPaymentProfileId(value: Long) = saveLong("payment_profile_id", value)

    // --- Sheared orders tokens ---

    var shearedOrdersTokens: Map<String, Long>
        get() {
            // Same rule as above: a missing key or a null decode gives an empty map, and both
            // sides must use the String-to-Long serializer.
            val raw = preferences.getString("sheared_orders_tokens", null) ?: return emptyMap()
            return JsonCodec.decode(
                raw,
                MapSerializer(String.serializer(), Long.serializer())
            ) ?: emptyMap()
        }
        set(value) = saveSerializable(
            "sheared_orders_tokens",
            value,
            MapSerializer(String.serializer(), Long.serializer())
        )

    // --- Completed order id ---

    fun setCompletedOrderId(value: Long) = saveLong("completed_order_id", value)

    // --- Pending file path ---

    var pendingFilePath: String
        get() = readString("pending_file_path")
        set(value) = saveString("pending_file_path", value)

    // --- Home reset needed ---

    var isHomeResetNeeded: Boolean
        get() = readBoolean("is_home_reset_needed")
        set(value) = saveBoolean("is_home_reset_needed", value)

    // --- Access token (JWT) ---

    var accessToken: String?
        get() = readSecureString("ACCESS_TOKEN")
        set(value) = saveSecureString("ACCESS_TOKEN", value)

    // --- Is active order shared map ---

    var activeOrderSharedMap: List<String>
        get() = readList("is_active_order_shared_map", String.serializer())
        set(value) = saveList("is_active_order_shared_map", value, String.serializer())

    // --- Language ---

    var language: String
        get() = readString("language")
        set(value) = saveString("language", value)

    // --- App theme mode ---

    var appThemeMode: Int
        get() = readInt("app_theme_mode", -1)
        set(value) = saveInt("app_theme_mode", value)

    // --- FCM token ---

    fun setFcmToken(value: String?) = saveSecureString("fcm_token", value)

    // --- Device id ---

    var deviceId: String
        get() = readString("device_id")
        set(value) = saveString("device_id", value)

    // --- In-app review enabled ---

    var isInAppReviewEnabled: Boolean
        get() = readBoolean("in_app_review_enabled")
        set(value) = saveBoolean("in_app_review_enabled", value)

    // --- In-app update need install ---

    var isInAppUpdateNeedInstall: Boolean
        get() = readBoolean("in_app_update_need_install")
        set(value) = saveBoolean("in_app_update_need_install", value)

    // --- Last flexible in-app update shown time (ms) ---

    var lastFlexibleInAppUpdateShownTimeInMillis: Long
        get() = readLong("last_flexible_in_app_update_shown_time_in_millis", -1L)
        set(value) = saveLong("last_flexible_in_app_update_shown_time_in_millis", value)

    // --- Last location take time ---

    var lastLocationTakeTime: Long
        get() = readLong("last_location_take_time", 0L)
        set(value) = saveLong("last_location_take_time", value)

    // --- Last location model ---

    var lastLocationModel: LocationModel
        get() = readSerializable("last_location_model", LocationModel.serializer())
            ?: LocationModel(40.177595, 44.512563)
        set(value) = saveSerializable("last_location_model", value, LocationModel.serializer())

    // --- Last rated order ---

    var lastRatedOrder: Long
        get() = readLong("last_rated_order", 0L)
        set(value) = saveLong("last_rated_order", value)

    // --- Local base url ---

    var localBaseUrl: String
        get() = readString("local_base_url")
        set(value) = saveString("local_base_url", value)

    // --- Local geocode url ---

    var localGeocodeUrl: String
        get() = readString("local_geocode_url")
        set(value) = saveString("local_geocode_url", value)

    // --- Local socket url ---

    var localSocketUrl: String
        get() = readString("local_socket_url")
        set(value) = saveString("local_socket_url", value)

    // --- Local tips, tips-pay and maintenance urls (no screen edits them; runs and tests set them) ---

    var localTipsUrl: String
        get() = readString("local_tips_url")
        set(value) = saveString("local_tips_url", value)

    var localTipsPayUrl: String
        get() = readString("local_tips_pay_url")
        set(value) = saveString("local_tips_pay_url", value)

    var localMaintenanceUrl: String
        get() = readString("local_maintenance_url")
        set(value) = saveString("local_maintenance_url", value)

    // --- 3D gestures enabled ---

    var is3dGesturesEnabled: Boolean
        get() = readBoolean("is_3d_gestures_enabled")
        set(value) = saveBoolean("is_3d_gestures_enabled", value)

    // --- Do not disturb ---

    var isDoNotDisturb: Boolean
        get() = readBoolean("do_not_disturb")
        set(value) = saveBoolean("do_not_disturb", value)

    // --- Intercom registered ---

    var isIntercomRegistered: Boolean
        get() = readBoolean("intercom_registered")
        set(value) = saveBoolean("intercom_registered", value)

    // --- Order bottom sheet collapsed ---

    var isOrderBottomSheetCollapsed: Boolean
        get() = readBoolean("is_order_bottom_sheet_collapsed")
        set(value) = saveBoolean("is_order_bottom_sheet_collapsed", value)

    // --- Traffic enabled ---

    var isTrafficEnabled: Boolean
        get() = readBoolean("is_traffic_enabled")
        set(value) = saveBoolean("is_traffic_enabled", value)

    // --- Clear all session-bound prefs ---

    fun clearAll() {
        // Only these keys are session-bound, so language, theme, device id, the local urls, the
        // last location and the update flags survive a logout.
        val keys = arrayOf(
            "user_info",
            "user_id",
            "user_phone",
            "ACCESS_TOKEN",
            "user_token",
            "Token_iat_differ",
            "profile_avatar_path",
            "payment_profile_id",
            "last_rated_order",
            "seen_order_id",
            "search_event_data",
            "refresh_token_error_count",
            "intercom_registered",
            "fcm_token",
            "in_app_review_enabled",
        )
        // Uses a fresh editor instead of the shared one; commit writes synchronously, so the keys
        // are already removed when clearAll returns, and its boolean result is ignored.
        preferences.edit().apply { keys.forEach { remove(it) } }.commit()
    }
}
