/*
 * Opens the onboarding bottom sheet for a topics model, and does nothing when the model is null or
 * has no topics.
 */
package am.quanoza.main.presentation.main.home

import am.quanoza.main.presentation.intro.OnboardingBottomSheetFragment
import analytics.Analytics
import app.onboarding.model.OnboardingTopicsModel

internal class OnboardingLauncher(
    private val fragment: HomeFragment
) {
    fun invokeForInfo(info: OnboardingTopicsModel?) {
        val info = info ?: return
        if (info.topicList.isEmpty()) {
            return
        }

        Analytics.logEvent("event_onboarding_open")
        // The topics go into the shared view model before the sheet is created.
        fragment.mainSharedViewModel.setOnboardingTopics(info)
        val sheet = OnboardingBottomSheetFragment.newInstance().apply {
            setListener(OnboardingActionListener(fragment))
        }
        // The open event is already logged by now, even when the sheet is not shown because the
        // fragment is detached or its state is saved.
        if (fragment.isAdded && !fragment.isStateSaved) {
            sheet.r0(fragment.childFragmentManager, OnboardingBottomSheetFragment::class.java.simpleName)
        }
    }
}
