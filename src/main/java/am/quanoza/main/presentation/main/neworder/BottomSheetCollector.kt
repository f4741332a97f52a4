/*
 * Turns each Unit emission into a runnable posted to the content layout, so the bottom sheet's
 * entry animation runs later on the UI thread rather than inside the collector. The runnable looks
 * up the fragment's DynamicBottomSheetBehavior only when it runs and skips the animation when that
 * lookup gives null.
 */
package am.quanoza.main.presentation.main.neworder

import android.view.View
import app.ui.binding.HomeScreenBinding
import am.quanoza.main.presentation.shared.bottomsheets.DynamicBottomSheetBehavior
import kotlinx.coroutines.flow.FlowCollector

internal class BottomSheetCollector(
    private val binding: HomeScreenBinding,
    private val fragment: NewOrderFragment
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        postBottomSheetLayout(value)
    }

    suspend fun postBottomSheetLayout(unit: Unit) {
        binding.contentLayout.post(BottomSheetLayoutRunnable(fragment, binding))
    }

    class BottomSheetLayoutRunnable(
        private val fragment: NewOrderFragment,
        private val binding: HomeScreenBinding
    ) : Runnable {

        override fun run() {
            // Read at run time, not when posted, so the current behavior is used.
            val behavior: DynamicBottomSheetBehavior<View>? = NewOrderFragment.getBottomSheetBehavior(fragment)
            if (behavior != null) {
                val bottomSheetLayout = binding.contentLayout
                behavior.animateEntry(bottomSheetLayout)
            }
        }
    }
}
