/*
 * Runs a sign-in screen with two modes: phone only, which requests a one-time code, and phone plus
 * password, which logs in directly. Taps and keyboard Done actions check the number against the
 * country picker's mask, strip its spaces and hand it to loginViewModel. observeState collects
 * loginResult and pairResult and moves on to profile editing, the location permission screen, the
 * start screen or SMS verification. isPasswordMode decides which call a sign-in makes and what
 * back does. pendingPhone carries the number from the code request to the pairResult collector.
 * setLoading and showError switch the button and input styling between busy, error and normal.
 */
package am.quanoza.main.presentation.auth

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FragmentLoginBinding
import am.quanoza.main.presentation.location.LocationPermissionFragment
import am.quanoza.main.presentation.main.MainActivity
import am.quanoza.main.presentation.serverurls.EditServerUrlsBottomSheet
import am.quanoza.main.presentation.settings.chooseLanguage.ChooseLanguageFragment
import am.quanoza.main.presentation.settings.profile.EditUserInfoFragment
import am.quanoza.main.shared.base.BaseFragment
import am.quanoza.main.shared.utils.WebViewFragment
import app.fragment.transition.*
import app.session3.AppPreferences
import app.session3.IntercomManager
import app.locale.LocaleHelper
import app.login.LoginViewModel
import app.session2.hasFineLocationPermission
import am.quanoza.main.R
import app.session.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import inputfilter.PhoneMaskFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import phonenumber.PhoneNumbers

@AndroidEntryPoint(BaseFragment::class)
class LoginFragment :
    Hilt_LoginFragment<FragmentLoginBinding>(FragmentLoginBinding::inflate) {

    private val loginViewModel: LoginViewModel by viewModels()
    private val sessionViewModel: SessionViewModel by viewModels()

    /**
     * Set only by the "login with password" link and cleared only by showPhoneLogin; it picks
     * login over requestOtp and decides whether back leaves the screen.
     */
    private var isPasswordMode = false
    /**
     * Mirrors the transformation now on the password field; togglePasswordVisibility reads it
     * before flipping it.
     */
    private var isPasswordVisible = false

    /**
     * Written just before each requestOtp call and read by the pairResult collector, which returns
     * without navigating while it is null.
     */
    private var pendingPhone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so it fires once per fragment instance rather than once per view.
        sessionViewModel.checkSession()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the number gone, a code result collected by a later view returns early unless a new
        // request has set it again.
        pendingPhone = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back first leaves password mode; only from phone mode does it pop or finish, as
        // showPhoneLogin decides.
        addBackPressedCallback(false) {
            showPhoneLogin()
        }

        setupContent()
        observeState()
    }

    private fun clearInputFocus() {
        binding?.apply {
            phoneNumberEditText.clearFocus()
            passwordEditText.clearFocus()
        }
    }

    /**
     * Undoes everything the password link set up: it hides and empties the password field,
     * restores the phone label, shows the link again and hides the back button. If password mode
     * is already off, it leaves the screen instead.
     */
    private fun showPhoneLogin() {
        when {
            isPasswordMode -> binding?.apply {
                passwordEditText.isVisible = false
                passwordEditText.setText("")
                signInButton.text = getString(R.string.phone_sign_in_button)
                loginWithPasswordTextView.isVisible = true
                isPasswordMode = false
                backButton.isVisible = false
            }

            else -> popFragmentsOrFinish()
        }
    }

    /**
     * The phone field starts with the picker's dial code and a mask filter for that code, with the
     * cursor at the end so the user only types the local part.
     */
    private fun setupContent() {
        setupListeners()
        setupServerUrlsButton()
        binding?.apply {
            setupTermsText()
            phoneNumberEditText.setText(countryPicker.getDialCode())
            phoneNumberEditText.filters =
                arrayOf(PhoneMaskFilter(countryPicker.getDialCode()))
            phoneNumberEditText.focusAndSelectEnd()
            // Shows the abbreviation of the language LocaleHelper reports as current.
            firstText.text = LocaleHelper.Language.fromCode(LocaleHelper.getCurrentLanguage()).abbreviation
        }
    }

    /**
     * Uses a Custom Tab when the activity supports it. A null activity fails the "== true" check
     * and falls back to pushing an in-app WebViewFragment.
     */
    private fun openUrl(url: String) {
        if (activity?.isCustomTabsSupported() == true) {
            activity?.openCustomTab(url)
        } else {
            replaceFragmentWhenResumed(
                fragment = WebViewFragment.newInstance(url)
            )
        }
    }

    /**
     * Every click handler is built once per view through debounceClick and then attached, so
     * repeated taps go through that wrapper rather than straight to the action.
     */
    private fun setupListeners() {
        binding?.apply {
            val backButtonDebounceClick = debounceClick { showPhoneLogin() }
            backButton.setOnClickListener {
                backButtonDebounceClick()
            }

            // The new mask filter is installed before the text is reset to the new dial code,
            // which also throws away any digits typed for the old country.
            countryPicker.setOnItemClick { item ->
                val code = item.phoneCode!!
                phoneNumberEditText.filters = arrayOf(PhoneMaskFilter(code))
                phoneNumberEditText.setText(item.phoneCode)
                phoneNumberEditText.focusAndSelectEnd()
            }

            // Switches to password mode: the password field appears and takes focus, the link is
            // removed from the layout, and the back button appears.
            val loginWithPasswordDebounceClick = debounceClick {
                isPasswordMode = true
                passwordEditText.isVisible = true
                loginWithPasswordTextView.visibility = View.GONE
                signInButton.text = getString(R.string.password_sign_in)
                passwordEditText.focusAndSelectEnd()
                backButton.isVisible = true
            }
            loginWithPasswordTextView.setOnClickListener {
                loginWithPasswordDebounceClick()
            }

            // Sign-in is enabled only while the terms box is ticked.
            checkBox.setOnCheckedChangeListener { _, isChecked -> signInButton.isEnabled = isChecked }

            val togglePasswordDebounceClick = debounceClick {
                togglePasswordVisibility()
            }
            togglePasswordVisibilityImageView.setOnClickListener {
                togglePasswordDebounceClick()
            }

            // Loading stays on along the valid path until observeState receives a result. On an
            // invalid number it is turned off here, together with the phone error and the help
            // link.
            val signInButtonDebounceClick = debounceClick {
                setLoading(true)

                // The picker's mask loses its first and last characters before validation, so for
                // a mask "xABCx" the country code passed is "ABC".
                val phoneMask = countryPicker.getPhoneMask()
                    .substring(1, countryPicker.getPhoneMask().length - 1)
                val inputText = phoneNumberEditText.text?.toString() ?: ""

                if (PhoneNumbers.isValidPhoneNumber(
                        phoneNumber = inputText,
                        countryCode = phoneMask
                    )
                ) {
                    // Spaces from the mask are stripped before sending, e.g. "12 34 56" becomes
                    // "123456".
                    val phone = inputText.replace(" ", "")
                    if (isPasswordMode) {
                        loginViewModel.login(phone, passwordEditText.text.toString())
                    } else {
                        // The stripped number is kept so the SMS screen can be opened with it once
                        // pairResult reports a code.
                        pendingPhone = phone
                        loginViewModel.requestOtp(phone)
                    }
                } else {
                    showError(true, getString(R.string.phone_error))
                    intercomHelpTextView.isVisible = true
                    setLoading(false)
                }
            }
            signInButton.setOnClickListener {
                signInButtonDebounceClick()
            }
            // Editing either field clears any shown error at once.
            phoneNumberEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, c: Int, a: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, b: Int, c: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    showError(false)
                }
            })
            passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, c: Int, a: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, b: Int, c: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    showError(false)
                }
            })
            // Done on the phone field moves to the password field in password mode. Otherwise it
            // requests a code, but only while the terms box is ticked. This path never turns
            // loading on.
            phoneNumberEditText.setOnEditorDoneListener {
                if (isPasswordMode) {
                    passwordEditText.focusAndSelectEnd()
                } else if (checkBox.isChecked) {
                    val phoneMask = countryPicker.getPhoneMask()
                        .substring(1, countryPicker.getPhoneMask().length - 1)

                    val inputText = phoneNumberEditText.text?.toString() ?: ""

                    if (PhoneNumbers.isValidPhoneNumber(
                            phoneNumber = inputText,
                            countryCode = phoneMask
                        )
                    ) {
                        // Stored with spaces stripped, the same as the requested number.
                        pendingPhone = inputText.replace(" ", "")
                        loginViewModel.requestOtp(inputText.replace(" ", ""))
                    } else {
                        showError(true, getString(R.string.phone_error))
                        setLoading(false)
                        intercomHelpTextView.isVisible = true
                    }
                }
            }
            // Acts only with the terms box ticked and in password mode. An invalid number here
            // shows the login error and, unlike the button path, does not reveal the help link.
            passwordEditText.setOnEditorDoneListener {
                if (checkBox.isChecked && isPasswordMode) {
                    val phoneMask = countryPicker.getPhoneMask()
                        .substring(1, countryPicker.getPhoneMask().length - 1)

                    val inputText = phoneNumberEditText.text?.toString() ?: ""

                    if (PhoneNumbers.isValidPhoneNumber(
                            phoneNumber = inputText,
                            countryCode = phoneMask
                        )
                    ) {
                        loginViewModel.login(inputText.replace(" ", ""), passwordEditText.text.toString())
                    } else {
                        showError(true, getString(R.string.login_error))
                        setLoading(false)
                    }
                }
            }
            // Passes whatever phone text is shown, even if invalid. Nothing is launched if the
            // view lifecycle is already gone.
            val intercomHelpDebounceClick = debounceClick {
                val phoneText = binding?.phoneNumberEditText?.getTextString().orEmpty()
                viewLifecycleOwnerOrNull()?.lifecycleScope?.let { scope ->
                    IntercomManager.loginWithPhone(scope, phoneText)
                }
            }
            intercomHelpTextView.setOnClickListener {
                intercomHelpDebounceClick()
            }
            // Focus and keyboard are cleared before the language screen replaces this one.
            val changeLanguageDebounceClick = debounceClick {
                phoneNumberEditText.clearFocus()
                passwordEditText.clearFocus()
                this@LoginFragment.hideKeyboard()
                replaceFragmentWhenResumed(fragment = ChooseLanguageFragment())
            }
            changeLanguageLayout.setOnClickListener {
                changeLanguageDebounceClick()
            }
        }
    }

    /**
     * The button starts hidden. Its listener still opens the server URL sheet in the child
     * fragment manager whenever the button is visible.
     */
    private fun setupServerUrlsButton() {
        binding?.changeServerUrlsButton?.apply {
            isVisible = false
            val changeServerUrlsDebounceClick = debounceClick {
                EditServerUrlsBottomSheet.show(childFragmentManager)
            }
            setOnClickListener {
                changeServerUrlsDebounceClick()
            }
        }
    }

    /**
     * Both collectors run in the view lifecycle scope on the main thread because they touch views.
     * They stop when the view is destroyed and are relaunched by each onViewCreated.
     */
    private fun observeState() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // A non-null result means login succeeded. A null result turns loading off and shows
            // the login error with the help link.
            loginViewModel.loginResult.collect { result ->
                if (result != null) {
                    clearInputFocus()
                    this@LoginFragment.hideKeyboard()
                    // The Intercom user is updated only if registration happened earlier.
                    if (AppPreferences.isIntercomRegistered) {
                        IntercomManager.updateUserId()
                    }
                    // An incomplete profile is filled in first; a null isProfileComplete takes the else branch.
                    if (result.isProfileComplete == false) {
                        // The profile screen is opened from the callback handed to
                        // observeLoginSuccess, not directly on collection.
                        loginViewModel.observeLoginSuccess {
                            replaceFragmentWhenResumed(
                                fragment = EditUserInfoFragment.newInstance(
                                    isFromLogin = true
                                ),
                                defaultTransactionType = TransitionType.NONE
                            )
                        }
                    } else {
                        // A complete or unknown profile goes to the location permission screen if
                        // fine location is missing. Otherwise MainActivity chooses the start
                        // screen. With no activity, the safe cast yields null and nothing happens.
                        val activity = activity
                        if (activity != null && !activity.hasFineLocationPermission()) {
                            replaceFragmentWhenResumed(
                                fragment = LocationPermissionFragment.newInstance(),
                                defaultTransactionType = TransitionType.NONE
                            )
                        } else {
                            (activity as? MainActivity)?.routeToStartScreen()
                        }
                    }
                } else {
                    binding?.apply {
                        setLoading(false)
                        showError(true, getString(R.string.login_error))
                        intercomHelpTextView.isVisible = true
                    }
                }
            }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // first carries the hash for the SMS screen and second the code length, defaulting to
            // 4. A null first is treated as a failed code request.
            loginViewModel.pairResult.collect { pair ->
                if (pair.first != null) {
                    clearInputFocus()
                    this@LoginFragment.hideKeyboard()
                    val type: Int = pair.second ?: 4
                    val phone = pendingPhone ?: return@collect
                    // A blank stored number neither navigates nor clears loading.
                    if (phone.isNotBlank()) {
                        val vcode = pair.first ?: ""
                        replaceFragmentWhenResumed(
                            fragment = SmsVerificationFragment.newInstance(
                                length = type,
                                phoneNumber = phone,
                                hash = vcode
                            )
                        )
                        // Loading is cleared only after navigation has been requested.
                        setLoading(false)
                    }
                } else {
                    binding?.apply {
                        setLoading(false)
                        showError(true, getString(R.string.phone_error))
                        intercomHelpTextView.isVisible = true
                    }
                }
            }
        }
    }

    /**
     * Builds two styled strings. In the terms text, both link phrases get colour and a click
     * target. In the password text, only the phrase is coloured, because taps there reach the
     * whole TextView's own listener.
     */
    private fun setupTermsText() {
        val agreeWith = getString(R.string.terms_first_link)
        val termsOfUse = getString(R.string.terms_second_link)
        val fullText = getString(R.string.terms_format, agreeWith, termsOfUse)
        val loginWithPassword = getString(R.string.password_sign_in)
        val loginWithPasswordFullText = getString(R.string.login_with_password_format, loginWithPassword)

        val spannableString = SpannableString(fullText)
        val loginWithPasswordSpannable = SpannableString(loginWithPasswordFullText)

        val loginWithPasswordStart = loginWithPasswordFullText.indexOf(loginWithPassword)
        val loginWithPasswordEnd = loginWithPasswordStart + loginWithPassword.length

        // Each range is found with indexOf in the formatted text; for a phrase at index 6 that is
        // 10 characters long the span covers 6 up to, but not including, 16.
        val agreeWithStart = fullText.indexOf(agreeWith)
        val agreeWithEnd = agreeWithStart + agreeWith.length

        val termsOfUseStart = fullText.indexOf(termsOfUse)
        val termsOfUseEnd = termsOfUseStart + termsOfUse.length

        val agreeWithClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUrl(getString(R.string.terms_first_link_url))
            }
        }

        val termsOfUseClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUrl(getString(R.string.terms_second_link_url))
            }
        }

        spannableString.setSpan(
            agreeWithClickableSpan,
            agreeWithStart,
            agreeWithEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            termsOfUseClickableSpan,
            termsOfUseStart,
            termsOfUseEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.link_text, null)),
            agreeWithStart,
            agreeWithEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.link_text, null)),
            termsOfUseStart,
            termsOfUseEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding?.hintText?.text = spannableString
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        binding?.hintText?.movementMethod = LinkMovementMethod.getInstance()

        loginWithPasswordSpannable.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.link_text, null)),
            loginWithPasswordStart,
            loginWithPasswordEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding?.loginWithPasswordTextView?.text = loginWithPasswordSpannable
    }

    /**
     * Applies the opposite of the current state, swaps the icon, then flips the flag, so the flag
     * always describes what is now displayed.
     */
    private fun togglePasswordVisibility() = binding?.apply {
        if (isPasswordVisible) {
            passwordEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            togglePasswordVisibilityImageView.setImageResource(R.drawable.ic_password_hidden)
        } else {
            passwordEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            togglePasswordVisibilityImageView.setImageResource(R.drawable.ic_password_visible)
        }
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // password.
        passwordEditText.setSelection(passwordEditText.text.length)
        isPasswordVisible = !isPasswordVisible
    }

    /**
     * Busy state marks the button selected, disables it and shows the animation. Turning loading
     * off always enables the button, whatever the terms box says.
     */
    private fun setLoading(isLoading: Boolean) {
        binding?.apply {
            if (isLoading) {
                signInButton.isSelected = true
                signInButton.isEnabled = false
                lottieAnimationView.isVisible = true
            } else {
                lottieAnimationView.isVisible = false
                signInButton.isSelected = false
                signInButton.isEnabled = true
            }
        }
    }

    /**
     * In error state all three inputs get the error background, but only the phone text turns red.
     * The message text changes only when a label is given, so a call without one keeps the
     * previous text. Clearing hides the message but leaves its text in place.
     */
    private fun showError(
        error: Boolean,
        label: String? = null,
    ) = binding?.apply {
        if (error) {
            phoneNumberEditText.setBackgroundResource(R.drawable.input_background_error)
            passwordEditText.setBackgroundResource(R.drawable.input_background_error)
            phoneNumberEditText.setTextColor(ContextCompat.getColor(root.context, R.color.error_text))
            countryPicker.setBackgroundResource(R.drawable.input_background_error)
            errorMessageTextView.isVisible = true
            label?.let { errorMessageTextView.text = label }
        } else {
            phoneNumberEditText.setBackgroundResource(R.drawable.input_background)
            passwordEditText.setBackgroundResource(R.drawable.input_background)
            phoneNumberEditText.setTextColor(ContextCompat.getColor(root.context, R.color.input_text))
            countryPicker.setBackgroundResource(R.drawable.input_background)
            errorMessageTextView.isVisible = false
        }
    }

    companion object
}
