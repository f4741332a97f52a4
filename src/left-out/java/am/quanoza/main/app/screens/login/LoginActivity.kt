/*
 * Runs a phone-number login screen with two modes: by default the Go button asks the view model
 * for an SMS code, and after the forget-password view is tapped it sends the phone number with a
 * password. Each click first validates the input, and a failed check shakes the offending
 * container. The LiveData results from LoginViewModel either move on to the map or
 * location-permission screen, or open SmsVerificationActivity with a hash and a digit count. Once
 * the GoogleApiClient connects, the system phone-number hint picker opens, and the chosen number
 * fills the field without its country code. The activity also listens on EventBus for in-app
 * update events between onCreate and onDestroy.
 */
package am.quanoza.main.app.screens.login

import am.quanoza.main.app.activities.permission.LocationPermissionActivity
import am.quanoza.main.app.models.FirebaseAnalyticsLogs
import am.quanoza.main.app.screens.map.MainActivity
import b.ColorIds
import b.DrawableIds
import b.FontIds
import b.StringIds
import d.ActivityContract
import g0.LoginViewModel
import l1.PhoneNumberValidator
import m1.EventBus
import m1.EventListener
import m1.EventType
import n1.DialogUtils
import n1.Logger
import p.ViewAnimations
import p1.InAppUpdateManager
import p1.UpdateChecker
import app.ui.binding.ActivityLoginBinding
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.snackbar.Snackbar

class LoginActivity : ActivityContract(), EventListener {

    /**
     * Scoped to this activity via viewModels(); observeViewModel reads its loginResult and
     * smsCodeResult.
     */
    private val viewModel: LoginViewModel by viewModels()
    private var binding: ActivityLoginBinding? = null
    private var googleApiClient: GoogleApiClient? = null
    private var typeface: Typeface? = null
    /**
     * Last value reported by the picker's validity listener; the two validation methods use it to
     * choose between the picker's own check and PhoneNumberValidator.
     */
    private var isPhoneValid: Boolean = false
    private var hideAnimation: AlphaAnimation? = null
    private var showAnimation: AlphaAnimation? = null
    /**
     * Set true by the forget-password click, which sends the Go button down the loginWithPassword
     * path; onBackPressed sets it back to false instead of leaving the screen.
     */
    private var codeSent: Boolean = false
    private var updateManager: InAppUpdateManager? = null
    /**
     * Kept so that onStart can show the update dialog again if it was dismissed while it still
     * exists.
     */
    private var updateDialog: AlertDialog? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED; onPhoneHintResult handles what comes back.
     */
    private var phoneHintLauncher: ActivityResultLauncher<IntentSenderRequest>? =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            onPhoneHintResult(result)
        }

    private var smsVerificationLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onVerificationResult(result)
        }

    /**
     * Every helper reaches the views through binding?.apply, so binding must be inflated before
     * any of them, or they silently do nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setupGoogleApiClient()
        setContentView(binding?.root)

        setupToolbar()
        setupTypeface()
        initListeners()
        observeViewModel()

        // Paired with unregister in onDestroy, so onEvent only fires while this activity is alive.
        EventBus.register(this)

        updateManager = InAppUpdateManager(this)
        // Runs after updateManager is assigned, so a SUGGEST_IN_APP_UPDATE event has a manager to
        // start the update with.
        UpdateChecker.check()
    }

    /**
     * Both handled events act only when value is true; every other event type is ignored.
     */
    override fun onEvent(eventId: EventType, value: Any?) {
        when (eventId) {
            EventType.SUGGEST_IN_APP_UPDATE -> {
                if (value as Boolean) {
                    updateManager?.startUpdate(true)
                }
            }
            EventType.SHOW_UPDATE_ALERT_DIALOG -> {
                if (value as Boolean) {
                    // Stored in updateDialog so onStart can reshow it; the positive button opens
                    // the app's store page.
                    updateDialog = DialogUtils.showAlertDialog(
                        this,
                        title = StringIds.updateDialogTitle,
                        message = StringIds.updateDialogMessage,
                        positiveButtonText = StringIds.updateDialogPositive,
                        func = { DialogUtils.openAppInStore(this) })
                }
            }
            else -> {
                // no-op
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through onBackPressed, so in password mode it returns to SMS
        // mode rather than closing the screen.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // In password mode this undoes the forget-password click: it hides the password hint,
        // clears the password, restores the SMS-mode button text and shows the forget link again.
        if (codeSent) {
            binding?.apply {
                viewPasswordHint.visibility = View.GONE
                passwordField.setText("")
                goButton.text = getString(StringIds.phoneModeButton)
                viewForgetPassword.visibility = View.VISIBLE
                codeSent = false
            }
            configureActionBar()
        } else {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // The ?: true treats a null dialog as already showing, so show() is only called on an
        // existing dialog that is hidden.
        if (updateDialog != null && !(updateDialog?.isShowing ?: true)) {
            updateDialog?.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered first, so no update event can reach views or fields that the rest of this
        // method nulls out.
        EventBus.unregister(this)
        binding?.apply {
            goButton.dispose()
        }
        showAnimation = null
        phoneHintLauncher = null
        smsVerificationLauncher = null
        googleApiClient?.disconnect()
        googleApiClient = null
        typeface = null
        binding = null
        hideAnimation = null
        updateManager = null
    }

    private fun setupToolbar() {
        binding?.apply {
            val title = getString(StringIds.loginTitle)
            toolbar.title = title
            toolbar.setTitleTextColor(ContextCompat.getColor(this@LoginActivity, ColorIds.toolbarTitle))
            setSupportActionBar(toolbar)
            configureActionBar()
            // The up-arrow drawable is tinted with MULTIPLY before it is handed to the action bar.
            val upArrow = Logger.getDrawableCompat(this@LoginActivity, DrawableIds.upArrow)
            upArrow?.setColorFilter(
                ContextCompat.getColor(this@LoginActivity, ColorIds.upArrowTint),
                PorterDuff.Mode.MULTIPLY
            )
            supportActionBar?.w(upArrow)
        }
    }

    private fun configureActionBar() {
        supportActionBar?.apply {
            t(false)
            x(false)
        }
    }

    /**
     * Applies the font to the picker and sets the logo from the country selected at startup; the
     * country-change listener keeps the logo in step afterwards.
     */
    private fun setupTypeface() {
        typeface = ResourcesCompat.getFont(this, FontIds.phoneNumberFont)
        binding?.apply {
            customPhoneView.setTypeFace(typeface)
            val langCode: String = customPhoneView.selectedCountryNameCode
            updateCountryFlag(langCode)
        }
    }

    private fun initListeners() {
        binding?.apply {

            customPhoneView.M(phoneField)

            // Stores validity for the validation methods and restyles the field;
            // updatePhoneTypeface also rewrites the text when the number becomes valid.
            customPhoneView.setPhoneNumberValidityChangeListener { isValid ->
                this@LoginActivity.isPhoneValid = isValid
                updatePhoneTypeface(isValid)
            }

            customPhoneView.setOnCountryChangeListener {
                val langCode = customPhoneView.selectedCountryNameCode
                updateCountryFlag(langCode)
            }

            // codeSent picks the path. If validation fails, the method has already shaken a view
            // and nothing is sent.
            goButton.setOnClickListener { view ->
                if (codeSent) {
                    if (isPhoneInputValid()) {
                        goButton.f()
                        val mobileNumber = customPhoneView.fullNumberWithPlus
                        viewModel.loginWithPassword(mobileNumber, passwordField.text.toString())
                    }
                } else {
                    if (isPhoneNumberValid()) {
                        goButton.f()
                        val mobileNumber = customPhoneView.fullNumberWithPlus
                        viewModel.requestSmsCode(mobileNumber)
                    }
                }
            }

            viewForgetPassword.setOnClickListener { view ->
                codeSent = true
                viewPasswordHint.visibility = View.VISIBLE
                goButton.text = getString(StringIds.passwordModeButton)
                viewForgetPassword.visibility = View.GONE
            }
        }
        // When the keyboard appears, the logo hides at once; when it goes away, the logo fades
        // back in over 600 ms.
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(this) { isKeyboardVisible ->
            animateLogoVisibility(show = !isKeyboardVisible)
        }
    }

    private fun observeViewModel() {
        // True means authenticated and leads to navigation. False shows a short error snackbar
        // anchored to the phone field.
        viewModel.loginResult.observe(this) { isAuthenticated ->
            if (isAuthenticated) {
                hideKeyboard()
                navigateToNextScreen()
            } else {
                binding?.apply {
                    Snackbar.l0(phoneField, StringIds.errorMessage, Snackbar.LENGTH_SHORT).W()
                    goButton.d()
                }
            }
        }

        // The first item of the pair is the hash and the second the optional code length; a null
        // hash is treated as failure.
        viewModel.smsCodeResult.observe(this) { token ->
            if (token.first != null) {
                hideKeyboard()
                binding?.apply {
                    goButton.d()
                }
                openSmsVerification(hash = token.first!!, codeLength = token.second)
            } else {
                binding?.apply {
                    Snackbar.l0(phoneField, StringIds.errorMessage, Snackbar.LENGTH_SHORT).W()
                    goButton.d()
                }
            }
        }
    }

    /**
     * Requires a valid phone and then a non-empty password. For example, a valid number with an
     * empty password shakes viewPasswordHint and returns false. It also returns false when binding
     * is null.
     */
    private fun isPhoneInputValid(): Boolean {
        binding?.let {
            if (isPhoneValid) {
                // When the picker says the number is valid, the full number must be non-null and
                // A() must also hold.
                if (it.customPhoneView.fullNumberWithPlus != null && it.customPhoneView.A()) {
                    return if (it.passwordField.text != null && it.passwordField.text.isNotEmpty()) {
                        true
                    } else {
                        ViewAnimations.shake(it.viewPasswordHint)
                        false
                    }
                } else {
                    ViewAnimations.shake(it.phoneContainer)
                    return false
                }
            } else {
                // When the picker reports it invalid, the local number is checked again against
                // the selected country code.
                val isLocalNumberValid = PhoneNumberValidator.isValid(
                    phoneView = it.phoneField,
                    countryCode = it.customPhoneView.selectedCountryNameCode
                )

                return if (isLocalNumberValid) {
                    if (it.passwordField.text != null && it.passwordField.text.isNotEmpty()) {
                        true
                    } else {
                        ViewAnimations.shake(it.viewPasswordHint)
                        false
                    }
                } else {
                    ViewAnimations.shake(it.phoneContainer)
                    return false
                }
            }
        } ?: return false
    }

    /**
     * Same phone checks as isPhoneInputValid without the password step, for the SMS-code path.
     */
    private fun isPhoneNumberValid(): Boolean {
        binding?.let {
            if (isPhoneValid) {
                return if (it.customPhoneView.fullNumberWithPlus != null && it.customPhoneView.A()) {
                    true
                } else {
                    ViewAnimations.shake(it.phoneContainer)
                    return false
                }
            } else {
                val isLocalNumberValid = PhoneNumberValidator.isValid(
                    phoneView = it.phoneField,
                    countryCode = it.customPhoneView.selectedCountryNameCode
                )

                return if (isLocalNumberValid) {
                    true
                } else {
                    ViewAnimations.shake(it.phoneContainer)
                    return false
                }
            }
        } ?: return false
    }

    /**
     * Called from onConnected. On success it launches the hint picker through phoneHintLauncher;
     * failures are ignored and leave the field for manual entry.
     */
    private fun requestPhoneHint() {
        val hintRequest = GetPhoneNumberHintIntentRequest.builder()
            .build()

        try {
            Identity.getSignInClient(this)
                .getPhoneNumberHintIntent(hintRequest)
                .addOnSuccessListener { result ->
                    phoneHintLauncher?.launch(
                        IntentSenderRequest.Builder(result.intentSender).build()
                    )
                }
                .addOnFailureListener { exception ->
                    // result is not successful
                }
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    /**
     * Drops the country code length plus one character, for the leading plus. For example, code
     * "374" and hint "+37491234567" give substring(4) = "91234567". Any exception leaves the field
     * unchanged.
     */
    private fun onPhoneHintResult(result: ActivityResult) {
        try {
            val phoneNumber =
                Identity.getSignInClient(this).getPhoneNumberFromIntent(result.data).trim()
            binding?.let {
                it.customPhoneView.selectedCountryCode?.apply {
                    val phoneNumberNoCode = phoneNumber.substring(this.length + 1)
                    binding?.apply {
                        phoneField.setText(phoneNumberNoCode.trim())
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * On valid input it replaces the text with the formatted full number minus "+" and country
     * code, moves the cursor to the end and makes the text bold. Invalid input goes back to normal
     * weight. Styling is skipped if the font failed to load.
     */
    private fun updatePhoneTypeface(typeFaceStyle: Boolean) {
        binding?.apply {
            if (typeFaceStyle) {
                val countryCode = customPhoneView.selectedCountryCode
                val formattedNumber: String = customPhoneView.formattedFullNumber
                val localNumber = formattedNumber.trim().substring(countryCode.length + 1)
                phoneField.setText(localNumber)
                phoneField.setSelection(phoneField.text.toString().length)
                typeface?.apply {
                    phoneField.setTypeface(typeface, Typeface.BOLD)
                }
            } else {
                typeface?.apply {
                    phoneField.setTypeface(typeface, Typeface.NORMAL)
                }
            }
        }
    }

    /**
     * A successful connection calls requestPhoneHint; suspension and connection failure are
     * ignored.
     */
    private fun setupGoogleApiClient() {
        googleApiClient = GoogleApiClient.Builder(this)
            .addApi(com.google.android.gms.auth.api.Auth.CREDENTIALS_API)
            .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                override fun onConnectionSuspended(cause: Int) {
                }

                override fun onConnected(connectionHint: Bundle?) {
                    requestPhoneHint()
                }
            })
            .addOnConnectionFailedListener {
            }
            .build()

        googleApiClient?.connect()
    }

    private fun onVerificationResult(result: ActivityResult) {
        // Only RESULT_OK calls goButton.d(); any other result leaves the button as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            binding?.apply {
                goButton.d()
            }
        }
    }

    /**
     * Each animation is created once and reused. fillAfter keeps the final alpha, and the hide
     * duration of 0 makes hiding instant.
     */
    private fun animateLogoVisibility(show: Boolean) {
        binding?.apply {
            if (show) {
                if (showAnimation == null) {
                    showAnimation = AlphaAnimation(0.0F, 1.0F)
                }
                showAnimation?.apply {
                    fillAfter = true
                    duration = 600L
                    interpolator = DecelerateInterpolator()
                }
                ivAppLogo.startAnimation(showAnimation)
            } else {
                if (hideAnimation == null) {
                    hideAnimation = AlphaAnimation(1.0F, 0.0F)
                }
                hideAnimation?.apply {
                    fillAfter = true
                    duration = 0
                }
                ivAppLogo.startAnimation(hideAnimation)
            }
        }
    }

    private fun updateCountryFlag(langCode: String) {
        binding?.apply {
            // The match is case-sensitive, so a code containing "Ru" shows logoRu, while "RU" or
            // "ru" falls back to logoDefault.
            if (langCode.contains("Ru", ignoreCase = false)) {
                ivAppLogo.setImageResource(DrawableIds.logoRu)
            } else {
                ivAppLogo.setImageResource(DrawableIds.logoDefault)
            }
        }
    }

    private fun navigateToNextScreen() {
        // With fine location already granted, login goes straight to MainActivity; otherwise it
        // goes to LocationPermissionActivity first.
        val mainIntent =
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                Intent(this, MainActivity::class.java)
            } else {
                Intent(this, LocationPermissionActivity::class.java)
            }
        // CLEAR_TASK with NEW_TASK clears the existing task, so back cannot return to login.
        mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(mainIntent)
        finish()

        // These calls still run after finish(), because finish only schedules the activity's
        // teardown.
        viewModel.onLoginCompleted()
        FirebaseAnalyticsLogs.setUserId()
        FirebaseAnalyticsLogs.sendLog("login")
    }

    /**
     * The result comes back to onVerificationResult through smsVerificationLauncher.
     */
    private fun openSmsVerification(hash: String, codeLength: Int?) {
        val intent = Intent(this, SmsVerificationActivity::class.java)
        binding?.let {
            // If binding is null, sms_mobile is left out of the intent.
            intent.putExtra("sms_mobile", it.customPhoneView.fullNumberWithPlus)
        }
        intent.putExtra("sms_hash", hash)

        // A null length falls back to 4 digits, so sms_verify_digit_count is always present.
        if (codeLength != null) {
            intent.putExtra("sms_verify_digit_count", codeLength)
        } else {
            intent.putExtra("sms_verify_digit_count", 4)
        }

        smsVerificationLauncher?.launch(intent)
    }
}
