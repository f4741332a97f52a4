/*
 * Settings screen that wires each row and button to its handler and keeps the do-not-disturb
 * switch in step with AppPreferences. On view creation it registers system back, restores the
 * switch, attaches listeners and then logs open_settings, so restoring the switch neither writes
 * the preference nor logs a change. The language, default-payment and theme rows use group touch
 * listeners that navigate on a tap. Back, sign-out and delete use 600 ms debounced click
 * listeners, and both back paths end in popFragmentsOrFinish.
 */
package am.quanoza.main.presentation.settings

import app.ui.binding.FragmentSettingsBinding
import am.quanoza.main.shared.base.BaseFragment
import android.os.Bundle
import android.view.View
import analytics.Analytics
import kotlin.jvm.internal.Ref
import app.session3.AppPreferences
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.popFragmentsOrFinish

class SettingsFragment : BaseFragment<FragmentSettingsBinding>(SettingsBindingInflater) {

    private fun restoreDndSwitch() {
        binding?.toggleSwitch?.isChecked = AppPreferences.isDoNotDisturb
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupClickListeners() {
        binding?.let { currentBinding ->
            // language section
            val languageViews = arrayOf(
                currentBinding.chevronView,
                currentBinding.secondDivider,
                currentBinding.subtitleView,
            )
            // Each view gets its own listener, but all of them share the same array, so touching
            // any one highlights the whole row.
            languageViews.forEach { view ->
                view.setOnTouchListener(LanguageTouchListener(languageViews, this))
            }
            // default payment section
            val paymentViews = arrayOf(
                currentBinding.badgeView,
                currentBinding.thirdDivider,
                currentBinding.valueView,
            )
            paymentViews.forEach { view ->
                view.setOnTouchListener(DefaultPaymentTouchListener(paymentViews, this))
            }
            // theme mode section
            val themeViews = arrayOf(
                currentBinding.avatarView,
                currentBinding.dividerView,
                currentBinding.titleView,
            )
            themeViews.forEach { view ->
                view.setOnTouchListener(ThemeModeTouchListener(themeViews, this))
            }
            // header back button — debounced
            currentBinding.backImageView.setOnClickListener(BackClickListener(Ref.LongRef(), 600L, this))
            // sign-out and delete account buttons — debounced
            currentBinding.signOutButton.setOnClickListener(SignOutClickListener(Ref.LongRef(), 600L, this))
            currentBinding.deleteButton.setOnClickListener(DeleteAccountClickListener(Ref.LongRef(), 600L, this))
            // do not disturb switch
            currentBinding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                AppPreferences.isDoNotDisturb = isChecked
                // The new value is stored first, so AppPreferences already holds it when the event
                // is logged with enabled = isChecked.
                Analytics.logEvent("do_not_disturb_changed", Pair("enabled", isChecked))
            }
        }
    }

    private fun goBack() {
        popFragmentsOrFinish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback {
            onBackPressedCallback(this)
        }
        restoreDndSwitch()
        setupClickListeners()
        Analytics.logEvent("open_settings")
    }

    companion object {
        private fun onBackPressedCallback(fragment: SettingsFragment) {
            fragment.goBack()
        }

        /**
         * Public entry point used by BackClickListener; it and the system back callback both end
         * in goBack.
         */
        fun handleBackClick(fragment: SettingsFragment) {
            fragment.goBack()
        }
    }
}
