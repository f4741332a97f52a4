/*
 * Gathers device and app details for the running Android app: a device id, app version,
 * manufacturer and model, SDK level and the 24-hour clock setting. Most values come straight from
 * Build on each call. The device id is read from AppPreferences first and computed only when that
 * value is blank. The clock setting is read once per process.
 */
package app.session3

import am.quanoza.main.presentation.GGApp
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.text.format.DateFormat
import java.util.UUID

object DeviceInfo {
    val instance get() = this

    /**
     * Evaluated only on first access, so a later change to the system clock setting is not seen
     * until the process restarts.
     */
    private val is24HourValue: Boolean by lazy { check24HourFormat() }

    fun getDeviceId(): String = getOrCreateDeviceId()

    fun getAppVersion(): String {
        return try {
            val pm = GGApp.getInstance()
            val packageManager = pm.packageManager
            val info = packageManager.getPackageInfo(pm.packageName, 0)
            // Falls back to "0.0.0" when versionName is null, but to "0.0" when the package lookup
            // throws.
            info.versionName?.toString() ?: "0.0.0"
        } catch (_: PackageManager.NameNotFoundException) {
            "0.0"
        }
    }

    fun getOSName(): String = "Android"

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getModel(): String = Build.MODEL

    fun getDeviceName(): String {
        // The check is case-sensitive: manufacturer "Google" with model "Google Pixel" gives
        // "Google Pixel", not "Google Google Pixel".
        return if (getModel().contains(getManufacturer())) {
            getModel()
        } else "${getManufacturer()} ${getModel()}"
    }


    fun getSdkVersionString(): String = Build.VERSION.SDK_INT.toString()

    fun getSdkVersion(): Int = Build.VERSION.SDK_INT

    fun is24HourFormat(): Boolean = is24HourValue

    private fun getOrCreateDeviceId(): String {
        val cached = AppPreferences.deviceId
        if (!cached.isNullOrBlank()) return cached

        val context = GGApp.getInstance()
        var deviceId: String? = null

        deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        // A random UUID replaces a missing ANDROID_ID, and storing it below keeps later calls
        // returning the same id.
        if (deviceId.isNullOrBlank()) {
            deviceId = UUID.randomUUID().toString()
        }

        AppPreferences.deviceId = deviceId
        return deviceId
    }

    private fun check24HourFormat(): Boolean {
        return DateFormat.is24HourFormat(GGApp.getInstance())
    }
}
