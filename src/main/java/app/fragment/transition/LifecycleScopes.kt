/*
 * Process-wide coroutine scopes and helpers that run a callback once a lifecycle reaches RESUMED.
 * The Fragment variants first get the view lifecycle owner and launch nothing when the fragment
 * has no view. Each launched coroutine belongs to the owner's lifecycleScope, so it is cancelled
 * when that owner is destroyed and the callback may then never run.
 */
package app.fragment.transition

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * These scopes are never cancelled and live as long as the process.
 */
private val mainScope = CoroutineScope(Dispatchers.Main)
private val mainImmediateScope = CoroutineScope(Dispatchers.Main.immediate)
private val defaultScope = CoroutineScope(Dispatchers.Default)

fun getViewLifecycleOwnerOrNull(fragment: Fragment?): LifecycleOwner? =
    try {
        // viewLifecycleOwner throws when no view is available, so both the view check and the
        // catch yield null.
        fragment?.takeIf { it.view != null }?.viewLifecycleOwner
    } catch (_: Exception) {
        null
    }

fun getMainScope(): CoroutineScope = mainScope
fun getMainImmediateScope(): CoroutineScope = mainImmediateScope

// Launched in the view lifecycle scope, but waits for the fragment's own lifecycle
fun Fragment.runWhenViewResumed(callback: () -> Unit) {
    getViewLifecycleOwnerOrNull(this)?.let { lifecycleOwner ->
        lifecycleOwner.lifecycleScope.launch {
            // withResumed suspends until the fragment's lifecycle is at least RESUMED, then runs
            // the callback synchronously.
            this@runWhenViewResumed.lifecycle.withResumed { callback() }
        }
    }
}

fun LifecycleOwner.runWhenResumed(callback: () -> Unit) {
    lifecycleScope.launch {
        lifecycle.withResumed { callback() }
    }
}

fun Fragment.viewLifecycleOwnerOrNull(): LifecycleOwner? = getViewLifecycleOwnerOrNull(this)
