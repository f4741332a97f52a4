/*
 * Collects the fragment's ready flow with a BottomSheetCollector, so every emission posts the
 * bottom sheet entry animation.
 */
package am.quanoza.main.presentation.main.neworder

import app.ui.binding.HomeScreenBinding
import kotlinx.coroutines.CoroutineScope

internal class StateCollectContinuation(
    private val fragment: NewOrderFragment,
    private val binding: HomeScreenBinding
) {

    suspend fun invoke(scope: CoroutineScope) {
        fragment.ready.collect(BottomSheetCollector(binding, fragment))
    }
}
