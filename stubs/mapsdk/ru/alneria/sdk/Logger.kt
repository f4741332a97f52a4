// Stand-in for the missing map SDK's logger.
package ru.alneria.sdk

import android.util.Log

object Logger {
    private const val TAG = "MapSdk"

    @JvmStatic @JvmOverloads fun v(message: String, error: Throwable? = null) { Log.v(TAG, message, error) }
    @JvmStatic @JvmOverloads fun i(message: String, error: Throwable? = null) { Log.i(TAG, message, error) }
    @JvmStatic @JvmOverloads fun w(message: String, error: Throwable? = null) { Log.w(TAG, message, error) }
    @JvmStatic @JvmOverloads fun e(message: String, error: Throwable? = null) { Log.e(TAG, message, error) }
}
