/*
 * Hilt entry point lookup, either from the application component, which any Context can reach, or
 * from a Fragment's component.
 */
package di

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

object EntryPointAccessors {

    @JvmStatic
    fun <T> fromApplication(context: Context, entryPoint: Class<T>): T {
        // Going through applicationContext lets an Activity or Service context still reach the
        // application.
        val appContext = context.applicationContext
        return EntryPoints.get(Contexts.getApplication(appContext), entryPoint)
    }

    @JvmStatic
    fun <T> fromFragment(fragment: Fragment, entryPoint: Class<T>): T {
        return EntryPoints.get(fragment, entryPoint)
    }
}
