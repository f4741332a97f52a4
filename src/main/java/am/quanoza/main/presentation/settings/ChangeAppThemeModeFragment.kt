/*
 * Lets the user pick dark, light or system theme through a radio group. On view creation it
 * registers the system back callback, checks the option that matches the stored
 * AppPreferences.appThemeMode, and only then attaches listeners. Each later selection goes
 * straight to ThemeModeManager with the fragment's context. The back icon, debounced at 600 ms,
 * and system back both end in popFragmentsOrFinish.
 */
package am.quanoza.main.presentation.settings

import app.ui.binding.FragmentChangeAppThemeModeBinding
import am.quanoza.main.shared.base.BaseFragment
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import kotlin.jvm.internal.Ref
import app.session3.AppPreferences
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.popFragmentsOrFinish
import app.ui.util.ThemeModeManager

class ChangeAppThemeModeFragment : BaseFragment<FragmentChangeAppThemeModeBinding>(ThemeModeBindingInflater) {

    companion object {
        private fun onBackPressedCallback(fragment: ChangeAppThemeModeFragment) {
            fragment.goBack()
        }

        private fun onThemeChecked(
            binding: FragmentChangeAppThemeModeBinding,
            fragment: ChangeAppThemeModeFragment,
            group: RadioGroup,
            i: Int,
        ) {
            // Maps the checked radio id to a mode: firstOption is dark, secondOption is light and
            // thirdOption is system; any other id is ignored.
            when (i) {
                binding.thirdOption.id -> {
                    // When the fragment is detached, context is null and the selection is dropped
                    // without applying any mode.
                    fragment.context?.let { context ->
                        ThemeModeManager.setSystemMode(context)
                    }
                }
                binding.secondOption.id -> {
                    fragment.context?.let { context ->
                        ThemeModeManager.setLightMode(context)
                    }
                }
                binding.firstOption.id -> {
                    fragment.context?.let { context ->
                        ThemeModeManager.setDarkMode(context)
                    }
                }
            }
        }

        fun handleBackClick(fragment: ChangeAppThemeModeFragment) {
            fragment.goBack()
        }
    }

    private fun restoreThemeSelection() {
        val currentSelectedMode = AppPreferences.appThemeMode
        val binding = binding
        // A stored mode other than these three constants leaves every option unchecked.
        when (currentSelectedMode) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                binding?.thirdOption?.isChecked = true
            }

            AppCompatDelegate.MODE_NIGHT_NO -> {
                binding?.secondOption?.isChecked = true
            }

            AppCompatDelegate.MODE_NIGHT_YES -> {
                binding?.firstOption?.isChecked = true
            }
        }
    }

    private fun setupListeners() {
        binding?.let { currentBinding ->
            val goBackView = currentBinding.goBackImageView
            // A new LongRef is created on each setup, so debounce state is not carried over from
            // an earlier view.
            goBackView.setOnClickListener(ThemeModeBackClickListener(Ref.LongRef(), 600L, this))
            currentBinding.optionGroup.setOnCheckedChangeListener { group, i ->
                onThemeChecked(currentBinding, this, group, i)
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
        // Must run before setupListeners: setting isChecked while no checked-change listener is
        // attached keeps the restore from re-applying the stored mode through ThemeModeManager.
        restoreThemeSelection()
        setupListeners()
    }
}
