package am.quanoza.main.presentation

import android.content.Context
import di.Address3
import app.ui.util.ThemeModeManager

class GGApp : Address3() {
    init {
        // Set at construction too, so getInstance works before onCreate runs; reading it any
        // earlier throws.
        instance = this
    }
    override fun onCreate() {
        super.onCreate()
        instance = this
        ThemeModeManager.syncWithSystem(this)
    }
    companion object {
        private lateinit var instance: GGApp
        fun getInstance(): GGApp = instance
        val appContext: Context get() = getInstance().applicationContext
    }
}
