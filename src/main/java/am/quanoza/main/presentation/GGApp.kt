/*
 * Keeps a process-wide reference to the application object and tracks the most recently resumed
 * activity through lifecycle callbacks registered in onCreate. Every companion accessor reads the
 * same instance field. They therefore work anywhere once a GGApp has been constructed, and
 * currentContext prefers the tracked activity over the application context.
 */
package am.quanoza.main.presentation

import app.ui.util.ThemeModeManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import dagger.hilt.android.HiltAndroidApp
import java.lang.ref.WeakReference

@HiltAndroidApp(Application::class)
class GGApp : Hilt_GGApp() {
    init {
        // Set at construction so the companion accessors work even before onCreate runs. Because
        // instance is lateinit, reading it before any GGApp exists throws.
        instance = this
    }

    /** The activity in the foreground, for callers that need more than the application context. */
    private var currentActivity: WeakReference<Activity>? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // Held weakly so tracking never keeps a finished activity in memory, and get()
                // yields null once the activity is collected.
                currentActivity = WeakReference(activity)
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Clears only when the destroyed activity is the tracked one. If B is resumed
                // before A is destroyed, B stays tracked.
                if (currentActivity?.get() === activity) currentActivity = null
            }
        })
        DGisInitializer.getOrCreateContext()
        ThemeModeManager.syncWithSystem(this)
    }

    /** The foreground activity, else the application context. */
    fun currentContext(): Context = currentActivity?.get() ?: applicationContext

    fun appContext(): Context = applicationContext

    companion object {
        private lateinit var instance: GGApp
        fun getInstance(): GGApp = instance
        fun getApplication(): Application = instance
        val appContext: Context get() = getInstance().applicationContext
        fun appContext(): Context = getInstance().applicationContext
        val context: Context get() = getInstance().applicationContext
    }
}
