/*
 * Shows a bottom sheet where the user confirms account deletion by entering a code. Tapping the
 * get-code link calls `viewModel.login`, starts a 60-second countdown, and enables the code field
 * once the login succeeds. The delete button is enabled only when the code has at least four
 * characters, and it sends the code to `viewModel.checkAccount`. On success the session is logged
 * out; on error a toast explains why. `binding` and the keyboard listener live from view creation
 * to `onDestroyView`, and `viewModel.state` toggles the progress container.
 */
package am.quanoza.main.presentation.settings.profile.deleteAccount

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import profile.DeleteAccountErrorStatus
import app.account.viewmodel.AccountViewModel
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.hideKeyboard
import app.fragment.transition.setFocusWithKeyboard
import app.fragment.transition.setOnDebouncedClickListener
import app.fragment.transition.toLaunchToast
import app.fragment.transition.viewLifecycleOwnerOrNull
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import app.resources.StyleIds
import app.session3.SessionManager
import app.ui.binding.FormScreenBinding2

/**
 * Naming the base class means the generated `Hilt_DeleteAccountBottomSheet` extends
 * `BottomSheetDialogFragment`, which is where `dialog`, `show` and `dismiss` come from.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class DeleteAccountBottomSheet : Hilt_DeleteAccountBottomSheet() {

    companion object {
        /**
         * Every call creates and adds a new instance, tagged with the class's simple name.
         */
        fun show(fragmentManager: FragmentManager) {
            DeleteAccountBottomSheet().show(
                fragmentManager,
                DeleteAccountBottomSheet::class.java.simpleName
            )
        }
    }

    private val viewModel: AccountViewModel by viewModels()

    /**
     * Set in `onCreateView` and cleared in `onDestroyView`. Helpers read it through `?.` or an
     * early return, so callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FormScreenBinding2? = null

    /**
     * Kept so the activity-level keyboard listener can be removed when the view is destroyed;
     * otherwise it would keep calling `updateKeyboardState` with a stale binding.
     */
    private var keyboardUnregistrar: Unregistrar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FormScreenBinding2.inflate(inflater,container,false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in `onStart` because that is when the dialog and its behavior are available to
        // configure.
        configureBottomSheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeProgress()
    }

    private fun setupViews() {
        setupCodeInput()
        setupClickListeners()
    }

    private fun smsSent() {
        val binding = binding ?: return
        // `isInvisible` keeps the link's layout space, so the rest of the form does not shift.
        binding.getCodeTextView.isInvisible = true
        binding.codeEditText.isEnabled = true
        binding.codeEditText.requestFocus()
        hideKeyboard()
    }

    private fun accountCantBeDeleted(errorStatus: DeleteAccountErrorStatus) {
        // The `when` covers all three statuses without an `else`, so a new enum value will not
        // compile until it gets a message here.
        val errorMessage = when (errorStatus) {
            DeleteAccountErrorStatus.IN_ORDER -> getString(StyleIds.delete_account_in_order_error)
            DeleteAccountErrorStatus.PENDING_PAYMENT -> getString(StyleIds.delete_account_pending_payment_error)
            DeleteAccountErrorStatus.NOT_ALLOWED -> getString(StyleIds.delete_account_not_allowed_error)
        }
        context.toLaunchToast(errorMessage)
    }

    private fun accountSuccessfullyDeleted() {
        activity?.let {
            SessionManager.logout(it,true)
        }
    }

    private fun setupClickListeners() {
        binding?.apply {
            getCodeTextView.setOnDebouncedClickListener {
                viewModel.login(
                    doOnSuccess = {
                    smsSent()
                })
                // The countdown starts at once, without waiting for `login` to succeed, so it runs
                // even if the request fails.
                runCountdown()
            }
            deleteButton.setOnDebouncedClickListener {
                val enteredCode = codeEditText.text.toString()
                // Same threshold as the `TextWatcher`: for example, "123" is ignored and "1234" is
                // sent.
                if (enteredCode.length >= 4) {
                    viewModel.checkAccount(
                        enteredCode,
                        doOnSuccess = {
                            accountSuccessfullyDeleted()
                        },
                        doOnError = {
                            accountCantBeDeleted(it)
                        }
                    )
                }
            }
            cancelTextView.setOnDebouncedClickListener {
                dismissBottomSheetSafely()
            }
            closeButtonImageView.setOnDebouncedClickListener {
                dismissBottomSheetSafely()
            }
        }
    }

    // Shows the seconds left before a new code can be requested.
    private fun runCountdown() {
        binding?.apply {
            // The loop shows 60 down to 1, one step per second, so a new code can be requested
            // after about 60 seconds.
            var countdown = 60
            // Tied to the view lifecycle, so the loop is cancelled when the view is destroyed.
            // While it runs, the invisible link cannot be tapped again.
            viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                timeLeftTextView.isVisible = true
                getCodeTextView.isInvisible = true
                while (countdown > 0) {
                    timeLeftTextView.text = countdown.toString()
                    delay(1_000L)
                    countdown--
                }
                // This is reached only when the loop ends normally, which leaves `countdown` at 0.
                // A cancelled coroutine skips it.
                if (countdown == 0) {
                    timeLeftTextView.isGone = true
                    getCodeTextView.isVisible = true
                }
            }
        }
    }

    private fun setupCodeInput() {
        binding?.apply {
            // Listeners are registered only while an activity is attached; without one, the code
            // field never enables the button.
            activity?.let { fragmentActivity ->
                keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(fragmentActivity) {
                    updateKeyboardState(this, it)
                }
                codeEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // Null text counts as length 0, so the button stays disabled.
                        deleteButton.isEnabled = (s?.toString()?.length ?: 0) >= 4
                    }
                })
            }
        }
    }

    private fun updateKeyboardState(binding: FormScreenBinding2, isVisible: Boolean) {
        binding.apply {
            // The divider shows the activated state while the keyboard is open.
            dividerView.isActivated = isVisible
            codeEditText.setFocusWithKeyboard(isVisible)
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding?.containerLayout?.isVisible = visible
    }

    /**
     * Each emitted `true` shows `containerLayout` and each `false` hides it. Collection stops when
     * the view lifecycle scope is cancelled.
     */
    private fun observeProgress() = viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
        viewModel.state.collect {
            setProgressVisible(it)
        }
    }

    private fun configureBottomSheet() {
        (dialog as? BottomSheetDialog)?.apply {
            setCanceledOnTouchOutside(true)
            behavior.apply {
                isDraggable = true  // Allow drag
                // Opens the sheet at full height rather than at its collapsed height.
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
