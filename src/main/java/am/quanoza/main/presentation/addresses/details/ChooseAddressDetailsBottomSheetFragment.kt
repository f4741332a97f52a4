/*
 * Shows a bottom sheet where the phone number, entrance, floor, apartment and note of one address
 * can be edited. newInstance stores the AddressModel and AddressType in the arguments and shows
 * the sheet. Once the view exists, setupViews wires the text watchers, fills the fields from the
 * model and binds the click handlers. saveAddress copies the field text back into the same model,
 * hands it to the confirm callback, asks the activity-scoped OrderViewModel to refresh and
 * dismisses the sheet.
 */
package am.quanoza.main.presentation.addresses.details

import app.address.chooser.AddressModel
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.ui.binding.FormScreenBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.focusAndSelectEnd
import app.fragment.transition.getTextString
import app.fragment.transition.setOnDebouncedClickListener
import app.order3.OrderViewModel
import app.resources.StyleIds
import app.ui.util.ScreenMetrics
import am.quanoza.main.presentation.shared.base.AboveKeyboardBottomSheetDialogFragment

/**
 * Hilt generates Hilt_ChooseAddressDetailsBottomSheetFragment as a subclass of
 * AboveKeyboardBottomSheetDialogFragment, so that class is the real base.
 */
@AndroidEntryPoint(AboveKeyboardBottomSheetDialogFragment::class)
class ChooseAddressDetailsBottomSheetFragment : Hilt_ChooseAddressDetailsBottomSheetFragment() {
    /**
     * Read from the arguments on first access, which is in populateViews, and throws if the
     * argument is missing.
     */
    private val addressType: AddressType by lazy { readAddressType() }
    /**
     * Non-null only between onCreateView and onDestroyView; every use null-checks it, so a
     * callback that fires later does nothing.
     */
    private var binding: FormScreenBinding? = null
    /**
     * The same instance is edited in place by saveAddress and then passed to the confirm callback.
     */
    private val addressModel: AddressModel by lazy { readAddressModel() }
    /**
     * Not kept in the arguments, so the caller sets it after newInstance; it is read only when
     * saving.
     */
    private var confirmCallback: ((AddressModel) -> Unit)? = null

    private val viewModel: OrderViewModel by activityViewModels()

    /**
     * Has the signature setOnFocusChangeListener expects; it ignores both parameters and
     * recomputes everything from the binding.
     */
    private fun onNoteFocusChanged(v: View, hasFocus: Boolean) {
        updateNoteVisibility()
    }

    fun setConfirmCallback(callback: ((AddressModel) -> Unit)?) {
        confirmCallback = callback
    }

    enum class AddressType {
        PICKUP,
        DROP_OFF,
        STOP,
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FormScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists by onStart, so its bottom-sheet behavior can be configured here.
        configureBottomSheet()
    }

    // Shows the note field while it has text or focus, otherwise the add-note prompt.
    private fun updateNoteVisibility() {
        val binding = binding ?: return
        // Null text counts as empty: isBlank on null gives null, and null != false is true.
        val isEmpty = binding.noteEditText.text?.isBlank() != false
        val hasFocus = binding.noteEditText.hasFocus()
        // Example: empty and unfocused hides the field and its icon and shows the add-note prompt;
        // empty but focused shows the field and hides the prompt.
        binding.icNoteImageView.visibility = if (isEmpty && !hasFocus) View.GONE else View.VISIBLE
        binding.noteEditText.visibility = if (isEmpty && !hasFocus) View.GONE else View.VISIBLE
        // Depends only on the text, so the hint stays hidden while an empty note field has focus.
        binding.noteHintTextView.visibility = if (!isEmpty) View.VISIBLE else View.GONE
        binding.icAddNoteImageView.visibility = if (isEmpty && !hasFocus) View.VISIBLE else View.GONE
        binding.addNoteTextView.visibility = if (isEmpty && !hasFocus) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * API 33 and later use the typed getter; older levels use the untyped getter with a safe cast.
     * A missing value or one of the wrong type throws.
     */
    private fun readAddressModel(): AddressModel = if (Build.VERSION.SDK_INT >= 33) {
        requireArguments().getParcelable(ARG_ADDRESS_MODEL, AddressModel::class.java)
    } else {
        @Suppress("DEPRECATION")
        requireArguments().getParcelable<Parcelable>(ARG_ADDRESS_MODEL) as? AddressModel
    } ?: throw NullPointerException("Address model is null")

    private fun readAddressType(): AddressType = if (Build.VERSION.SDK_INT >= 33) {
        requireArguments().getSerializable(ARG_ADDRESS_TYPE, AddressType::class.java)
    } else {
        @Suppress("DEPRECATION")
        requireArguments().getSerializable(ARG_ADDRESS_TYPE) as? AddressType
    } ?: throw NullPointerException("Address type is null")

    private fun setupViews() {
        // Watchers go on before populateViews, so the setText calls fire them and the hints match
        // the prefilled values.
        bindTextWatchers()
        populateViews()
        bindClickListeners()
    }

    private fun bindTextWatchers() {
        binding?.apply {
            phoneNumberEditText.doAfterTextChanged { text ->
                phoneNumberHintTextView.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            entranceEditText.doAfterTextChanged { text ->
                entranceHintTextView.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            floorEditText.doAfterTextChanged { text ->
                floorHintTextView.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            apartmentEditText.doAfterTextChanged { text ->
                apartmentHintTextView.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            noteEditText.doAfterTextChanged { updateNoteVisibility() }
            noteEditText.setOnFocusChangeListener(::onNoteFocusChanged)
        }
    }

    private fun populateViews() {
        binding?.apply {
            addressTextView.text = addressModel.address
            phoneNumberEditText.setText(addressModel.phoneNumber)
            entranceEditText.setText(addressModel.entrance)
            floorEditText.setText(addressModel.floor)
            apartmentEditText.setText(addressModel.apartment)
            noteEditText.setText(addressModel.note)
            addressTypeTextView.text = when (addressType) {
                AddressType.PICKUP -> getString(StyleIds.pickupAddressTitle)
                AddressType.DROP_OFF -> getString(StyleIds.dropOffAddressTitle)
                AddressType.STOP -> getString(StyleIds.stopAddressTitle)
            }
        }
    }

    private fun bindClickListeners() {
        binding?.apply {
            // Tapping the address row saves and closes, just like the continue button.
            addressLayout.setOnDebouncedClickListener { saveAddress() }
            phoneNumberLayout.setOnDebouncedClickListener { phoneNumberEditText.focusAndSelectEnd() }
            entranceLayout.setOnDebouncedClickListener { entranceEditText.focusAndSelectEnd() }
            floorLayout.setOnDebouncedClickListener { floorEditText.focusAndSelectEnd() }
            apartmentLayout.setOnDebouncedClickListener { apartmentEditText.focusAndSelectEnd() }
            noteLayout.setOnDebouncedClickListener {
                // Made visible first, because a GONE view cannot take focus; the focus listener
                // then updates the rest of the note views.
                noteEditText.visibility = View.VISIBLE
                noteEditText.focusAndSelectEnd()
            }
            continueButton.setOnDebouncedClickListener { saveAddress() }
        }
    }

    private fun saveAddress() {
        val binding = binding ?: return
        // Writes into the model that came from the arguments instead of building a new one.
        addressModel.apply {
            phoneNumber = binding.phoneNumberEditText.getTextString()
            entrance = binding.entranceEditText.getTextString()
            floor = binding.floorEditText.getTextString()
            apartment = binding.apartmentEditText.getTextString()
            note = binding.noteEditText.getTextString()
        }
        // Order: the caller gets the edited model, then the order is refreshed, then the sheet
        // closes.
        confirmCallback?.invoke(addressModel)
        viewModel.refreshOrder()
        dismissBottomSheetSafely()
    }

    private fun configureBottomSheet() {
        val dialog = dialog
        // Does nothing when there is no dialog or it is not a BottomSheetDialog.
        val behavior = (dialog as? BottomSheetDialog)?.behavior ?: return

        behavior.state = 3
        behavior.skipCollapsed = true
        behavior.isDraggable = true
        isCancelable = true

        behavior.maxHeight = ScreenMetrics.percentOfHeight(97)
    }

    companion object {
        private const val ARG_ADDRESS_MODEL = "address_model"
        private const val ARG_ADDRESS_TYPE = "address_type"

        /**
         * Besides building the fragment, this also shows it, tagged with the simple class name. It
         * returns the fragment so the caller can still attach the confirm callback.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            addressModelFromState: AddressModel,
            addressType: AddressType
        ): ChooseAddressDetailsBottomSheetFragment {
            val fragment = ChooseAddressDetailsBottomSheetFragment()
            val args = Bundle()
            args.putParcelable(ARG_ADDRESS_MODEL, addressModelFromState)
            args.putSerializable(ARG_ADDRESS_TYPE, addressType)
            fragment.arguments = args
            fragment.show(fragmentManager, ChooseAddressDetailsBottomSheetFragment::class.java.simpleName)
            return fragment
        }
    }
}
