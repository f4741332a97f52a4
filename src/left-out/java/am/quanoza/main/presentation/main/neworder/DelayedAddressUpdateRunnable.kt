package am.quanoza.main.presentation.main.neworder

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.fragment.transition.LifecycleScopes
import shortcut.ShortcutModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class DelayedAddressUpdateRunnable(
    private val shortcut: Ref.ObjectRef<Any?>,
    private val index: Ref.ObjectRef<Any?>,
    private val fragment: NewOrderFragment,
) : Runnable {
    override fun run() {
        val shortcutValue = shortcut.element
        val indexValue = index.element
        // Scheduled only if both refs are set and a view lifecycle exists. The launch is cancelled
        // along with that lifecycle.
        if (shortcutValue != null && indexValue != null) {
            LifecycleScopes.getViewLifecycleOwnerOrNull(fragment)
                ?.lifecycleScope
                ?.launch(Dispatchers.Main) {
                    delay(500)
                    // The refs are read again after the delay, so the latest values are shown.
                    fragment.getShortcutsHelper()?.showShortcut(shortcut.element as ShortcutModel, (index.element as Number).toInt())
                }
        }
        // Runs whether or not a shortcut was scheduled, so loading ends before any delayed
        // shortcut appears.
        fragment.setLoadingState(isLoading = false)
        fragment.onShortcutsLayout()
    }
}
