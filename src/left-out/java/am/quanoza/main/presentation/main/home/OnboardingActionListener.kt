/*
 * Forwards each action picked in the onboarding bottom sheet, unchanged, to the home view model of
 * the given fragment.
 */
package am.quanoza.main.presentation.main.home

import am.quanoza.main.presentation.intro.OnboardingBottomSheetFragment
import onboarding2.OnboardingActionRequestBody

class OnboardingActionListener internal constructor(
    private val fragment: HomeFragment
) : OnboardingBottomSheetFragment.OnResultListener {
    override fun onAction(action: OnboardingActionRequestBody) {
        fragment.homeViewModel.onOnboardingAction(action)
    }
}
