/*
 * Runs a two-step entry flow. A Next action on the phone field validates the number, then the
 * sheet animates out and back in with only the name field showing. Done or Enter on the name field
 * submits through the parent fragment's PaymentProfileViewModel. Tapping the flag opens the
 * contacts picker, which fills contactName and phoneNumber and reformats the number into the phone
 * field. The profile id comes from the PAYMENT_DATA argument that newInstance sets.
 */
package am.quanoza.main.presentation.payment.profiles.user_attach_page

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.provider.ContactsContract
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.core.animation.doOnEnd
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import am.quanoza.main.presentation.shared.base.AboveKeyboardBottomSheetDialogFragment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.events.EventBus
import app.events.EventListener
import app.events.EventType
import app.fragment.transition.bounceIn
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.fadeIn
import app.fragment.transition.fadeOut
import app.fragment.transition.shake
import app.fragment.transition.translateY
import app.payment.profile.PaymentProfileViewModel
import app.ui.binding.PhoneInputBinding
import app.ui.util.ScreenMetrics
import attach.PaymentProfileDetailsModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import phonenumber.PhoneNumbers

/**
 * Bottom sheet that attaches a user to a payment profile by phone number and name.
 * The phone number can be typed in or picked from the contacts.
 */

internal class AttachUserBottomSheetFragment : AboveKeyboardBottomSheetDialogFragment(),
    EventListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; the fragment's methods reach it through ?.
     * so callbacks arriving after the view is gone do nothing.
     */
    private var binding: PhoneInputBinding? = null

    private var contactName: String? = null
    /**
     * Stored without the country code; both submit paths prefix it with the picker's phone code.
     */
    private var phoneNumber: String? = null


    /**
     * Scoped to the parent fragment so the sheet shares its instance; requireParentFragment throws
     * IllegalStateException if the sheet was not shown from a fragment's child manager.
     */
    private val viewModel: PaymentProfileViewModel by viewModels({ requireParentFragment() })
    private fun animateRootIn() {
        binding?.also { view ->
            view.root.fadeOut(300L)
            // The field swap runs only in doOnEnd, between the outbound and return animations; if
            // translateY returns null, the sheet stays on the phone step.
            view.root.translateY(300L, 250f, interpolator = AccelerateInterpolator())?.doOnEnd {
                view.confirmField.isEnabled = true
                view.confirmField.visibility = View.VISIBLE
                view.confirmField.requestFocus()
                view.phoneEditText.visibility = View.GONE
                view.countryPicker.visibility = View.GONE
                view.flag.visibility = View.GONE
                view.root.translateY(300L, 0f, interpolator = DecelerateInterpolator())
                view.root.bounceIn(700L)
            }
        }
    }

    private fun setupListeners() {
        binding?.also { view ->
            view.phoneEditText.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {

                    EditorInfo.IME_ACTION_NEXT -> {
                        // Drops the first and last character of getFullNumber(), e.g. "abcdef"
                        // becomes "bcde"; a result shorter than two characters makes substring
                        // throw StringIndexOutOfBoundsException.
                        val validatePattern =
                            view.countryPicker.getFullNumber()
                                .substring(1, view.countryPicker.getFullNumber().length - 1)
                        val field = view.phoneEditText.text?.toString() ?: ""
                        val isValid =
                            PhoneNumbers.isValidPhoneNumber(field, validatePattern)
                        if (isValid) {
                            phoneNumber =
                                PhoneNumbers.normalizeNumber(view.phoneEditText.text.toString())
                            contactName?.let {
                                view.confirmField.setText(it)
                            }
                            animateRootIn()
                        }
                        // Returning true even for an invalid number consumes the action, so the
                        // default Next focus move never happens.
                        true
                    }

                    else -> false
                }
            }

            // An empty name only shakes the field; otherwise addUser gets the profile id, the
            // joined number and the name, e.g. code "+91" with phoneNumber "9876543210" sends
            // "+919876543210".
            view.confirmField.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        if (view.confirmField.text.toString().isNotEmpty()) {
                            viewModel.addUser(
                                getPaymentDetails().profileId!!,
                                "${view.countryPicker.getPhoneCode()}$phoneNumber",
                                view.confirmField.text.toString()
                            ) {
                                onPaymentSubmitted()
                            }

                        } else {
                            view.confirmField.shake()
                        }
                        true
                    }

                    else -> false
                }
            }

            view.confirmField.setOnKeyListener { _, keyCode, keyEvent ->
                when {
                    // Same submission for a hardware Enter key; matching only ACTION_UP submits
                    // once per press instead of on both down and up.
                    keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP -> {
                        if (view.confirmField.text.toString().isNotEmpty()) {
                            viewModel.addUser(
                                getPaymentDetails().profileId!!,
                                "${view.countryPicker.getPhoneCode()}$phoneNumber",
                                view.confirmField.text.toString()
                            ) {
                                onPaymentSubmitted()
                            }

                        } else {
                            view.confirmField.shake()
                        }
                        true
                    }

                    else -> false
                }
            }
            // Ignores repeated taps within 600 ms
            var clickTime = 0L
            view.flag.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - clickTime >= 600L) {
                    clickTime = now
                    val intent =
                        Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"))
                    // Restricting the pick to phone-type entries makes the returned URI a phone
                    // row that has the DISPLAY_NAME and NUMBER columns queried later.
                    intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                    contactPickerLauncher.launch(intent)
                }
            }
        }
    }

    /**
     * A null phoneNumber does nothing, and an empty one makes get(0) throw. A number without a
     * leading plus is normalized into the field and the picker's code is left unchanged.
     */
    private fun formatPhoneNumber() {

        if (phoneNumber?.get(0).toString() != "+") {

            phoneNumber?.let {
                phoneNumber = PhoneNumbers.normalizeNumber(it)
                binding?.phoneEditText?.setText(phoneNumber)
            }
        } else {
            val phone = PhoneNumberUtil.getInstance()
            try {
                // With a leading plus the number carries its own country code, so the "IN" default
                // region is not used. For example, "+91 98765 43210" sets the picker to "+91" and
                // the field to "9876543210". On a parse failure, phoneNumber keeps the raw contact
                // value.
                val numberProto: PhoneNumber = phone.parse(phoneNumber!!, "IN")
                phoneNumber = numberProto.nationalNumber.toString()
                binding?.countryPicker?.setPhoneCode("+${numberProto.countryCode}")
                binding?.phoneEditText?.setText(phoneNumber)
            } catch (e: NumberParseException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Registered as a field initializer so registration happens during fragment creation, as the
     * Activity Result API requires. contactUri!! throws if an OK result carries no data.
     */
    private val contactPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val contactData: Intent? = result.data
                val contactUri: Uri? = contactData?.data
                val projection =
                    arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)
                // Query the content resolver to get the contact details
                val cursor = context?.contentResolver?.query(
                    contactUri!!,
                    projection,
                    null,
                    null,
                    null
                ) ?: return@registerForActivityResult

                // use closes the cursor even if reading throws; only the first row is read.
                cursor.use { cursor.apply {

                    this.moveToFirst()
                    val nameColumnIndex = this.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    val numberColumnIndex = this.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

                    // getColumnIndex returns -1 for a missing column, so both indexes are checked
                    // before reading.
                    if (nameColumnIndex >= 0 && numberColumnIndex >= 0) {
                        contactName = this.getString(nameColumnIndex)
                        phoneNumber = this.getString(numberColumnIndex)
                        formatPhoneNumber()
                    }
                } }
            }
            // Runs for cancelled results too, but not after the early return on a null cursor; the
            // zero alpha keeps the sheet hidden until onEvent fades it in once the keyboard shows.
            binding?.root?.alpha = 0f
            binding?.phoneEditText?.requestFocus()
        }

    private fun focusPhoneField() {
        binding?.phoneEditText?.requestFocus()
    }

    /**
     * From API 33 the typed getParcelable is used; below it, a cast. Either way, a missing or
     * wrongly typed argument throws NullPointerException.
     */
    private fun getPaymentDetails(): PaymentProfileDetailsModel {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                PAYMENT_DATA,
                PaymentProfileDetailsModel::class.java
            ) ?: throw NullPointerException(
                "PAYMENT_DATA can't be null"
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Parcelable>(PAYMENT_DATA) as? PaymentProfileDetailsModel
                ?: throw NullPointerException("PAYMENT_DATA can't be null")
        }
    }


    private fun configureBottomSheet() {
        // Called from onStart, by which point the dialog exists; a non-BottomSheetDialog leaves
        // the behaviour unchanged.
        val sheetDialog = dialog as? BottomSheetDialog ?: return
        val sheetBehaviour: BottomSheetBehavior<*> = sheetDialog.behavior
        sheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        sheetBehaviour.isFitToContents = true
        // Dragging cannot hide the sheet, but isCancelable still lets back or an outside tap
        // dismiss it.
        sheetBehaviour.isHideable = false
        isCancelable = true
        sheetBehaviour.peekHeight = ScreenMetrics.percentOfHeight(85)
    }

    override fun onEvent(eventId: EventType, obj: Any?) {
        when (eventId) {

            EventType.KEYBOARD_VISIBILITY_CHANGED -> {
                // The cast throws if the event carries anything but a Boolean; the keyboard hiding
                // does nothing.
                if (obj as Boolean) {
                    binding?.also { it.root.fadeIn(400L, 100L) }
                }
            }

            else -> {
                //ignore
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PhoneInputBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering before binding is cleared stops keyboard events from reaching a view that
        // is being torn down.
        EventBus.instance.unregister(this)
        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        configureBottomSheet()
        EventBus.instance.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The phone field gets focus before listeners are attached; the name field stays hidden
        // until animateRootIn.
        focusPhoneField()
        setupListeners()

    }
    companion object {
        const val PAYMENT_DATA = "payment_details"

        fun newInstance(
            fragmentManager: FragmentManager,
            paymentDetails: PaymentProfileDetailsModel
        ): AttachUserBottomSheetFragment {
            val instance = AttachUserBottomSheetFragment()
            // Arguments are set before show so getPaymentDetails can read them; the class's simple
            // name is the fragment tag.
            instance.arguments = bundleOf(
                PAYMENT_DATA to paymentDetails
            )
            instance.show(fragmentManager, AttachUserBottomSheetFragment::class.java.simpleName)
            return instance
        }
    }


    private fun onPaymentSubmitted() {
        // Runs as the completion callback of both submit paths.
        dismissBottomSheetSafely()
    }
}
