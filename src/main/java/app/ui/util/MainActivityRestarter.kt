/*
 * Restarts the app at MainActivity in a new task, where CLEAR_TASK drops the old back stack. If
 * the caller is an Activity, it is finished first. isRestarting is set afterwards, and nothing
 * here clears it.
 */
package app.ui.util

import am.quanoza.main.presentation.main.MainActivity
import android.app.Activity
import android.content.Context
import android.content.Intent

object MainActivityRestarter {
    var isRestarting = false

    fun restartMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (context is Activity) context.finish()
        context.startActivity(intent)
        isRestarting = true
    }

}
