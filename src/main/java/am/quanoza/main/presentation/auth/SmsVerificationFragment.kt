/*
 * Runs the screen where the user types or receives an SMS one-time code to confirm a phone number.
 * When the view is created, the fragment reads its arguments, fills the views, starts a 60-second
 * resend countdown, wires the pin entry and buttons, and starts collecting the view model's flows.
 * Between onStart and onStop a broadcast receiver and Play services SMS user consent are active,
 * and an accepted consent result drops the extracted code into the pin entry. A complete pin is
 * sent to viewModel.register with the phone number and hash, and tokenResult then either navigates
 * on or shows error styling. The hash field is shared state, seeded from arguments and replaced by
 * pairResult emissions.
 */
package am.quanoza.main.presentation.auth

import android.app.Activity
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import app.ui.binding.FragmentSmsVerificationBinding
import am.quanoza.main.presentation.location.LocationPermissionFragment
import am.quanoza.main.presentation.main.MainActivity
import am.quanoza.main.presentation.settings.profile.EditUserInfoFragment
import am.quanoza.main.presentation.shared.dialogs.CustomAlertDialogFragment
import am.quanoza.main.shared.base.BaseFragment
import am.quanoza.main.shared.smsreceiver.SmsReceiver
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.hideKeyboard
import app.fragment.transition.viewLifecycleOwnerOrNull
import app.fragment.transition.replaceFragmentWhenResumed
import app.fragment.transition.popFragmentsOrFinish
import app.login.LoginViewModel
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StyleIds
import app.session2.hasFineLocationPermission
import app.session3.AppPreferences
import app.session3.IntercomManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class SmsVerificationFragment : Hilt_SmsVerificationFragment<FragmentSmsVerificationBinding>(
    FragmentSmsVerificationBinding::inflate
) {

    companion object {
        /**
         * The bundle keys written here must match the ones readArguments reads back, or the fields
         * keep their defaults.
         */
        fun newInstance(length: Int, phoneNumber: String, hash: String): SmsVerificationFragment {
            val bundle = Bundle()
            bundle.putInt("DIGIT_COUNT", length)
            bundle.putString("PHONE_NUMBER", phoneNumber)
            bundle.putString("HASH", hash)
            val fragment = SmsVerificationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var phoneNumber: String? = null
    /**
     * Starts from the arguments and is overwritten whenever pairResult emits a non-null first
     * value; registration is skipped while it is null or empty.
     */
    private var hash: String? = null
    /**
     * Held from startSmsRetriever until stopSmsRetriever, so a receiver exists only between
     * onStart and onStop.
     */
    private var smsReceiver: SmsReceiver? = null
    /**
     * Only one countdown runs at a time: startResendTimer cancels the old one before creating a
     * new one, and onDestroyView cancels it too.
     */
    private var resendTimer: CountDownTimer? = null
    private val viewModel: LoginViewModel by viewModels()
    /**
     * Bundle.getInt yields 0 when the key is absent, so the value 4 only survives if there are no
     * arguments at all.
     */
    private var digitCount = 4

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started; non-OK results are ignored.
     */
    private val consentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val message: String? =
                    result.data?.getStringExtra(
                        com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_SMS_MESSAGE
                    )
                // For example, with digitCount 4 the message "Your code 1234" yields "1234", which
                // fills the pin entry and can trigger its entered listener.
                val code = message?.extractCode()
                if (code != null) {
                    binding?.pinEntry?.setText(code)
                }
            }
        }

    /**
     * Non-cancelable confirmation: the positive "cancel" button only closes it, the negative
     * "logout" button pops fragments or finishes; if show returns null nothing is wired.
     */
    private fun showExitDialog() {
        val dialog = CustomAlertDialogFragment.show(
            fragmentManager = childFragmentManager,
            description = getString(StyleIds.logout_confirmation),
            positiveButton = CustomAlertDialogFragment.DialogButton.SecondaryButton(StyleIds.cancel, ColorRes.primary_text),
            negativeButton = CustomAlertDialogFragment.DialogButton.PrimaryButton(StyleIds.logout, ColorRes.error),
            isCancelable = false
        )

        if (dialog != null) {
            dialog.setPositiveAction {
                // cancel
            }

            dialog.setNegativeAction {
                dialog.popFragmentsOrFinish()
            }
        }
    }

    private fun setupClickListeners() {
        val binding = binding ?: return

        // Each listener ignores clicks that come within 600 ms of the previous one
        var lastResendClickTime = 0L
        // A resend asks for a new OTP and restarts the countdown, which disables this button again
        // for 60 seconds.
        binding.resendButton.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastResendClickTime >= 600L) {
                lastResendClickTime = elapsedRealtime
                viewModel.requestOtp(phoneNumber)
                startResendTimer()
            }
        }

        var lastBackClickTime = 0L
        binding.backImageView.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastBackClickTime >= 600L) {
                lastBackClickTime = elapsedRealtime
                showExitDialog()
            }
        }

        var lastChangePhoneClickTime = 0L
        // Changing the phone number goes through the same exit confirmation as the back arrow.
        binding.changePhoneNumberTextView.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastChangePhoneClickTime >= 600L) {
                lastChangePhoneClickTime = elapsedRealtime
                showExitDialog()
            }
        }

        var lastHelpClickTime = 0L
        binding.intercomHelpTextView.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastHelpClickTime >= 600L) {
                lastHelpClickTime = elapsedRealtime
                // Runs only while a view lifecycle exists, passing the phone number, or an empty
                // string when it is null.
                viewLifecycleOwnerOrNull()?.lifecycleScope?.let {
                    IntercomManager.loginWithPhone(it, phoneNumber.orEmpty(), "")
                }
            }
        }
    }

    private fun observeViewModel() {
        // Launched on the view lifecycle scope, so collection stops when the view is destroyed and
        // restarts with each new view.
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            viewModel.tokenResult.collect {
                binding?.apply {
                    // A non-null token means success and leads to navigation; null means the code
                    // was rejected and switches the pin entry to error styling.
                    if (it != null) {
                        hideKeyboard()

                        if (AppPreferences.isIntercomRegistered) {
                            IntercomManager.updateUserId()
                        }

                        // Only an explicit false goes to profile editing; true or null continues
                        // to the location permission check or the start screen.
                        if (it.isProfileComplete == false) {
                            viewModel.observeLoginSuccess {
                                replaceFragmentWhenResumed(EditUserInfoFragment.newInstance(true), addToBackStack = false)
                            }
                        } else {
                            val fragmentActivity = activity
                            // Without fine location permission the location screen comes next;
                            // otherwise a MainActivity host routes to its start screen.
                            if (fragmentActivity != null && !fragmentActivity.hasFineLocationPermission()) {
                                replaceFragmentWhenResumed(LocationPermissionFragment.newInstance(), addToBackStack = false)
                            } else {
                                (activity as? MainActivity)?.routeToStartScreen()
                            }
                        }
                    } else {
                        pinEntry.apply {
                            setPinBackground(
                                ResourcesCompat.getDrawable(
                                    this@SmsVerificationFragment.resources,
                                    DrawableRes.pin_background_error,
                                    null
                                )
                            )
                            setTextColor(this@SmsVerificationFragment.resources.getColor(ColorRes.error, null))
                        }

                        errorMessageTextView.apply {
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            viewModel.pairResult.collect {
                // Null first values are ignored, so the last known hash stays in use.
                it.first?.let {
                    hash = it
                }
            }
        }
    }

    private fun populateViews() {
        binding?.apply {
            descriptionTextView.text = getString(StyleIds.sms_code_sent_description, phoneNumber)
            pinEntry.focus()
        }
        // Called on every view creation, so a recreated view begins a fresh 60-second countdown.
        startResendTimer()
    }

    private fun setupPinEntry() {
        binding?.apply {
            // Each entry first clears any error styling left by a failed tokenResult before trying
            // to register.
            pinEntry.setOnPinEnteredListener {
                this.pinEntry.apply {
                    setPinBackground(
                        ResourcesCompat.getDrawable(
                            this@SmsVerificationFragment.resources,
                            DrawableRes.pin_background,
                            null
                        )
                    )
                    setTextColor(this@SmsVerificationFragment.resources.getColor(ColorRes.primary_text, null))
                }

                errorMessageTextView.apply {
                    visibility = View.GONE
                }

                // Registration needs exactly digitCount characters and a phone number; with
                // digitCount 4, an entry of "123" does nothing.
                if (it.length == digitCount && phoneNumber != null && pinEntry.text != null) {
                    val pin = pinEntry.text?.toString()
                    // An empty pin or a missing or empty hash ends the listener without calling
                    // register.
                    if (pin == null || pin.isEmpty() || hash == null || hash!!.isEmpty()) return@setOnPinEnteredListener
                    viewModel.register(phoneNumber!!, pin, hash)
                }
            }
        }
    }

    private fun readArguments() {
        arguments?.apply {
            phoneNumber = getString("PHONE_NUMBER")
            hash = getString("HASH")
            digitCount = getInt("DIGIT_COUNT")
        }
    }

    private fun String.extractCode(): String? {
        // Takes the first run of digitCount consecutive digits: with 6, "code 1234567" gives
        // "123456". If no such run exists, the whole string is used only when its length equals
        // digitCount.
        val terminalServiceDigitsRegex = "\\d{${digitCount}}".toRegex()
        return terminalServiceDigitsRegex.find(this)?.value ?: if (length == digitCount) this else null
    }

    private fun startResendTimer() {
        binding?.apply {
            resendButton.isEnabled = false
            resendTimer?.cancel()
            // 60000 ms total with a tick each second; seconds uses integer division, so 44999 ms
            // remaining shows 44.
            resendTimer = object : CountDownTimer(60000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val seconds = millisUntilFinished / 1000
                    resendButton.text = getString(StyleIds.resend_code_timer, seconds)
                    // The help link becomes visible once 45 seconds or less remain, about 15
                    // seconds after the countdown starts, and stays visible afterwards.
                    if (seconds <= 45) {
                        intercomHelpTextView.visibility = View.VISIBLE
                    }
                }

                // Re-enables resend and restores its plain label once the full minute has passed.
                override fun onFinish() {
                    resendButton.isEnabled = true
                    resendButton.text = getString(StyleIds.resend_code)
                }
            }.start()
        }
    }

    private fun startSmsRetriever() {
        val context = context ?: return
        // Unregisters any earlier receiver first, so repeated onStart calls never leave two
        // receivers registered.
        stopSmsRetriever()
        smsReceiver = SmsReceiver.create(
            onConsentIntent = {
                consentLauncher.launch(it)
            },
            onTimeout = {
                this@SmsVerificationFragment.context?.let {
                    SmsRetriever.getClient(it).startSmsUserConsent(null)
                }
            },
        )

        smsReceiver?.apply {
            // Exported with SmsRetriever.SEND_PERMISSION required, so only senders holding that
            // permission can deliver SMS_RETRIEVED_ACTION broadcasts.
            ContextCompat.registerReceiver(
                context,
                this,
                IntentFilter(com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION),
                com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )

            // Start listening for SMS messages.
            com.google.android.gms.auth.api.phone.SmsRetriever.getClient(context)
                .startSmsUserConsent(null)
        }
    }

    private fun stopSmsRetriever() {
        // runCatching absorbs the error raised when the receiver is not registered, and the field
        // is cleared either way.
        runCatching {
            smsReceiver?.let {
                context?.unregisterReceiver(it)
            }
        }
        smsReceiver = null
    }

    override fun onDestroyView() {
        // The timer's callbacks write to binding views, so it is stopped before the view goes
        // away.
        resendTimer?.cancel()
        resendTimer = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        startSmsRetriever()
    }

    override fun onStop() {
        super.onStop()
        stopSmsRetriever()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // System back shows the same exit confirmation as the back arrow instead of leaving
        // directly.
        addBackPressedCallback {
            showExitDialog()
        }
        // Must run before populateViews and setupPinEntry, which read phoneNumber and digitCount.
        readArguments()
        populateViews()
        setupPinEntry()
        observeViewModel()
        setupClickListeners()
    }
}
