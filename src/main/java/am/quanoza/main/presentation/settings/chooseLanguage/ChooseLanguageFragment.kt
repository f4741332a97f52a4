package am.quanoza.main.presentation.settings.chooseLanguage

import app.ui.binding.FragmentChooseLanguageBinding
import am.quanoza.main.shared.base.BaseFragment

import android.app.LocaleManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.setTintOnTouch

import app.resources.ColorRes
import app.resources.StyleIds

import app.session3.AppPreferences
import app.locale.LocaleHelper
import analytics.Analytics
import app.ui.util.MainActivityRestarter

import kotlin.jvm.internal.Ref

import java.util.Locale

/**
 * Fragment for selecting and changing the application's language.
 *
 * Shows the supported languages in a list; confirming stores the chosen language
 * and restarts the main activity.
 */
class ChooseLanguageFragment : BaseFragment<FragmentChooseLanguageBinding>(FragmentChooseLanguageBinding::inflate),
    LanguageAdapter.OnLanguageSelectedListener {

    /** Locale manager, only obtained on Android 13+ */
    private var localeManager: LocaleManager? = null

    /** Adapter for displaying the list of available languages */
    private val adapter = LanguageAdapter(this)

    /** Currently selected language code */
    private var selectedLanguageCode = AppPreferences.language

    /**
     * Click listener for the confirm button with debouncing.
     * Applies the selected language and restarts the main activity.
     */
    private class ConfirmClickListener(
        private val lastClick: Ref.LongRef,
        private val delay: Long,
        private val owner: ChooseLanguageFragment,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val thisClick = SystemClock.elapsedRealtime()
            // A tap within delay ms of the last accepted tap is dropped. elapsedRealtime is
            // monotonic, so wall-clock changes do not affect the check. The ref starts at 0, so
            // the first tap passes.
            if (thisClick - lastClick.element < delay) return
            lastClick.element = thisClick
            // If the fragment is detached, the tap does nothing, but its time is still recorded
            // and blocks taps for the next delay ms.
            owner.context?.let { context ->
                LocaleHelper.setLanguage(context, owner.selectedLanguageCode)
                Analytics.logEvent("language_changed")
                // The language is applied and logged before the restart is requested.
                MainActivityRestarter.restartMainActivity(owner.requireContext())
            }
        }
    }

    /**
     * Click listener for the back button with debouncing.
     * Navigates back to the previous fragment.
     */
    private class GoBackClickListener(
        private val lastClick: Ref.LongRef,
        private val delay: Long,
        private val owner: ChooseLanguageFragment,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val thisClick = SystemClock.elapsedRealtime()
            if (thisClick - lastClick.element < delay) return
            lastClick.element = thisClick
            owner.goBack()
        }
    }

    /**
     * Sets up the back button and confirm button with debounced click listeners.
     */
    private fun setupButtons() {
        binding?.apply {
            goBackImageView.setTintOnTouch(
                ContextCompat.getColor(requireContext(), ColorRes.GO_BACK_ICON)
            )
            // Confirm and back each get their own LongRef, so each is debounced separately over a
            // 600 ms window.
            confirmLanguageChangeButton.setOnClickListener(
                ConfirmClickListener(
                    lastClick = Ref.LongRef(),
                    delay = 600L,
                    owner = this@ChooseLanguageFragment,
                )
            )
            goBackImageView.setOnClickListener(
                GoBackClickListener(
                    lastClick = Ref.LongRef(),
                    delay = 600L,
                    owner = this@ChooseLanguageFragment,
                )
            )
        }
    }

    /**
     * Handles back navigation by popping fragments or finishing.
     */
    private fun goBack() {
        popFragmentsOrFinish()
    }

    /**
     * Sets up the RecyclerView with the LanguageAdapter and populates it with available languages.
     * Configures the layout manager and disables change animations.
     */
    private fun setupRecyclerView() {
        binding?.apply {
            // Change animations are off so that notifyItemChanged from the adapter does not
            // crossfade rows, because the adapter runs its own fade. The cast throws if
            // itemAnimator is null or not a SimpleItemAnimator.
            recyclerView.apply {
                adapter = this@ChooseLanguageFragment.adapter
                layoutManager = LinearLayoutManager(context)
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            // If no entry's code equals the current language, no row starts selected.
            val currentLanguage = LocaleHelper.getCurrentLanguage()
            val languages = LocaleHelper.Language.entries.map { language ->
                LanguageModel(
                    languageCode = language.code,
                    languageName = language.displayName,
                    isSelected = language.code == currentLanguage,
                )
            }
            // This list holds the only LanguageModel instances; the adapter later flips isSelected
            // on them in place.
            adapter.submitList(languages)
        }
    }

    /**
     * Clean up resources
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view; it is obtained again in onViewCreated.
        localeManager = null
    }

    /**
     * Initializes the fragment's view, sets up the back press callback, and configures UI components.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // System back takes the same path as the back icon, but without the debounce.
        addBackPressedCallback {
            goBack()
        }
        // Initialize locale manager for Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // LocaleManager exists only from API 33 (TIRAMISU), so on older devices this field
            // stays null.
            localeManager = requireActivity().getSystemService(Context.LOCALE_SERVICE) as LocaleManager
        }
        
        setupRecyclerView()

        setupButtons()
    }

    /**
     * Handles language selection change in the adapter.
     * Updates the UI text in the selected language and enables the confirm button
     * if the language differs from the current one.
     * 
     * @param currentLanguage The selected language model
     */
    override fun onLanguageSelected(currentLanguage: LanguageModel) {
        // Store the selected language code
        selectedLanguageCode = currentLanguage.languageCode
        
        // Create a configuration context with the selected locale
        val locale = Locale(selectedLanguageCode)
        // A copy is made so the fragment's own resources keep their locale. The derived context
        // serves only the lookups below.
        val config = Configuration(requireContext().resources.configuration)
        config.setLocale(locale)
        val context = requireContext().createConfigurationContext(config)
        
        // Update text elements with strings from the selected locale
        binding?.apply {
            // Only these two texts preview the chosen language; the rest of the screen keeps the
            // current locale until restart.
            textView.text = context.resources.getString(StyleIds.TITLE)
            confirmLanguageChangeButton.text = context.resources.getString(StyleIds.CONFIRM_BUTTON)
            
            // Enable confirm button only if the language is different from current
            confirmLanguageChangeButton.isEnabled = currentLanguage.languageCode != AppPreferences.language
        }
    }

}
