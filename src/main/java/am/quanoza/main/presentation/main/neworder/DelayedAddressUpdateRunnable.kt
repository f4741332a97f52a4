/*
 * Clears the loading state and notifies the fragment of shortcut layout. If a shortcut and its
 * index are both given, it shows that shortcut 500 ms later on the main thread.
 */
package am.quanoza.main.presentation.main.neworder

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.fragment.transition.getViewLifecycleOwnerOrNull
import shortcut.ShortcutModel
import kotlinx.coroutines.launch

internal class DelayedAddressUpdateRunnable(
    private val shortcutValue: ShortcutModel?,
    private val indexValue: Int?,
    private val fragment: NewOrderFragment,
) : Runnable {
    override fun run() {
        // Scheduled only if both are set and a view lifecycle exists. The launch is cancelled
        // along with that lifecycle.
        if (shortcutValue != null && indexValue != null) {
            // If the fragment has no view lifecycle owner, the delayed show is skipped silently.
            getViewLifecycleOwnerOrNull(fragment)
                ?.lifecycleScope
                ?.launch(Dispatchers.Main) {
                    delay(500)
                    fragment.getShortcutsHelper()?.showShortcut(shortcutValue, indexValue)
                }
        }
        // These run at once, before the delayed show, whether or not a shortcut was supplied.
        fragment.setLoadingState(isLoading = false)
        fragment.onShortcutsLayout()
    }
}
