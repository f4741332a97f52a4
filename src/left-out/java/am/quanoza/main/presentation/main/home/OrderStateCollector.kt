/*
 * Collects the main view model's current-user flow into one OnboardingLauncher's invokeForInfo;
 * collectLatest cancels a still-running call when a newer user value arrives.
 */
package am.quanoza.main.presentation.main.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class OrderStateCollector(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mainViewModelOf().currentUser.collectLatest(OnboardingLauncher(fragment)::invokeForInfo)
    }
}
