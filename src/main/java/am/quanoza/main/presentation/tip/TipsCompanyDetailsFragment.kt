/*
 * Shows one company's tip details, read from a parcelable fragment argument: header images, name,
 * optional description, address and phone lines, and a list of employees to tip. onViewCreated
 * sets up back handling, the bottom sheet, the employee list and click listeners before binding
 * data, because bindCompanyDetails hands the employees to the adapter that setupRecyclerView
 * creates. A phone tap goes through a debounce, a telephony feature check, a CALL_PHONE permission
 * request and then a dial intent. The company model and resolved phone number are lazy, so each is
 * read from the arguments once per fragment instance.
 */
package am.quanoza.main.presentation.tip

import app.ui.binding.FragmentTipsCompanyDetailsBinding
import am.quanoza.main.presentation.privovan.AddTipBottomSheet
import am.quanoza.main.presentation.shared.dialogs.CustomAlertDialogFragment
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import dagger.hilt.android.AndroidEntryPoint
import am.quanoza.main.shared.base.BaseFragment
import app.employees.EmployeeAdapter
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.loadImageInto
import app.fragment.transition.loadImageOrPlaceholder
import app.fragment.transition.popFragmentsOrFinish
import app.resources.ColorRes
import app.resources.StyleIds
import app.ui.util.ScreenMetrics
import app.model4.TipsCompanyDetailsModel
import app.model4.TipsEmployeeDataModel

/**
 * Passing the binding's inflate function to the generated Hilt base lets it create the binding.
 * Implementing the employee click listener lets the adapter call back into onEmployeeClick.
 */
@AndroidEntryPoint(BaseFragment::class)
class TipsCompanyDetailsFragment :
    Hilt_TipsCompanyDetailsFragment<FragmentTipsCompanyDetailsBinding>(FragmentTipsCompanyDetailsBinding::inflate),
    EmployeeAdapter.OnEmployeeClickListener {

    companion object {
        private const val HIDDEN_VISIBILITY = View.GONE
        private const val ARG_COMPANY_DETAILS = "company_details_data"

        // Minimum time between two handled clicks on the same view.
        private const val CLICK_DEBOUNCE_INTERVAL_MS = 600L

        /**
         * The model is stored only in the arguments bundle, which readCompanyDetailsArgument reads
         * back under the same key.
         */
        fun newInstance(companyDetailsData: TipsCompanyDetailsModel): TipsCompanyDetailsFragment =
            TipsCompanyDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_COMPANY_DETAILS, companyDetailsData)
                }
            }
    }

    /**
     * Cleared in onDestroyView. The adapter field is kept and replaced when the view is created
     * again.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var adapter: EmployeeAdapter? = null

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created. The result is routed to onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(RequestPermission()) { isGranted ->
        onPermissionResult(isGranted)
    }

    /**
     * Null when there are no arguments or the stored value is not this type, and then
     * bindCompanyDetails binds nothing.
     */
    private val company: TipsCompanyDetailsModel? by lazy {
        readCompanyDetailsArgument()
    }
    /**
     * For example, a branch number of "  " and a company number of "123" resolve to "123". When
     * both are null or blank, the result is null.
     */
    private val phoneNumber: String? by lazy {
        resolvePhoneNumber()
    }

    private fun setupRecyclerView() {
        binding?.let { fragmentBinding ->
            adapter = EmployeeAdapter(this@TipsCompanyDetailsFragment)
            fragmentBinding.items.apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                // The qualified reference is needed because inside apply a plain adapter would
                // mean the RecyclerView's own property.
                adapter = this@TipsCompanyDetailsFragment.adapter
            }
        }
    }

    // Falls back to the company's own number when the branch has none set.
    private fun resolvePhoneNumber(): String? = company?.let { details ->
        details.phoneNumber?.takeIf(String::isNotBlank)
            ?: details.company.phoneNumber?.takeIf(String::isNotBlank)
    }

    private fun setupBottomSheet() {
        binding?.let { fragmentBinding ->
            bottomSheetBehavior = BottomSheetBehavior.from(fragmentBinding.content).apply {
                isHideable = false
                isDraggable = false
                state = BottomSheetBehavior.STATE_EXPANDED
                isFitToContents = false
            }

            // Sets a floor on the sheet's height from ScreenMetrics.percentOfHeight(90), so short
            // content still fills that height.
            fragmentBinding.content.minimumHeight = (ScreenMetrics.percentOfHeight(90))
        }
    }

    private fun bindCompanyDetails() {
        binding?.let { fragmentBinding ->
            company?.let { details ->
                fragmentBinding.avatarImageView.loadImageOrPlaceholder(details.company.avatar)
                fragmentBinding.companyNameTextView.text = details.company.name

                with(fragmentBinding.companyDescriptionTextView) {
                    // takeIf returns the view only when the text is blank, and that view is
                    // hidden. Otherwise it returns null and the run branch sets the text. That
                    // branch does not touch visibility.
                    takeIf { details.description.isNullOrBlank() }?.apply {
                        visibility = HIDDEN_VISIBILITY
                    } ?: run {
                        text = details.description
                    }
                }

                with(fragmentBinding.companyAddressTextview) {
                    takeIf { details.address.address.isNullOrBlank() }?.apply {
                        visibility = HIDDEN_VISIBILITY
                    } ?: run {
                        text = details.address.address
                    }
                }

                with(fragmentBinding.companyPhoneNumberTextview) {
                    // Only a null number hides this line. It shows the branch's own number, not
                    // the company fallback that resolvePhoneNumber gives.
                    takeIf { details.phoneNumber == null }?.apply {
                        visibility = HIDDEN_VISIBILITY
                    } ?: run {
                        text = details.phoneNumber
                    }
                }

                // Does nothing if the adapter field is still null, which is why setupRecyclerView
                // must run first.
                adapter?.submitList(details.employees)
                fragmentBinding.companyBackGroundShapeImageView.loadImageInto(details.company.cover)
            }
        }
    }

    private fun setupClickListeners() {
        binding?.let { fragmentBinding ->
            var lastBackClickTime = 0L
            fragmentBinding.backButton.setOnClickListener(View.OnClickListener {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastBackClickTime >= CLICK_DEBOUNCE_INTERVAL_MS) {
                    lastBackClickTime = elapsedRealtime
                    navigateBack()
                }
            })

            var lastPhoneClickTime = 0L
            fragmentBinding.companyPhoneNumberTextview.setOnClickListener(View.OnClickListener {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastPhoneClickTime < CLICK_DEBOUNCE_INTERVAL_MS) return@OnClickListener
                lastPhoneClickTime = elapsedRealtime

                val context = context ?: return@OnClickListener
                val packageManagerInstance = context.packageManager ?: return@OnClickListener

                // Without telephony a dialog shows the number instead. No dialog appears when the
                // branch phoneNumber is null.
                if (!packageManagerInstance.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    // The device cannot place calls, so only show the number.
                    activity?.let { currentActivity ->
                        company?.phoneNumber?.let { number ->
                            CustomAlertDialogFragment.show(
                                fragmentManager = childFragmentManager,
                                description = currentActivity.getString(StyleIds.callUnavailableMessage, number),
                                positiveButton = CustomAlertDialogFragment.DialogButton.SecondaryButton(
                                    textRes = StyleIds.secondaryButtonText,
                                    colorRes = ColorRes.secondaryButtonColor
                                ),
                                negativeButton = CustomAlertDialogFragment.DialogButton.PrimaryButton(
                                    textRes = StyleIds.primaryButtonText,
                                    colorRes = ColorRes.primaryButtonColor
                                )
                            )
                        }
                    }
                    return@OnClickListener
                }

                when {
                    // If CALL_PHONE is not yet granted, a permission request is launched and
                    // dialing waits for onPermissionResult. Otherwise the dialer opens right away.
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED -> {
                        permissionLauncher.launch(Manifest.permission.CALL_PHONE)
                    }

                    else -> startDialIntent()
                }
            })
        }
    }

    /**
     * A denied request leaves the screen as it is, with no message.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            startDialIntent()
        }
    }

    private fun startDialIntent() {
        // Uses the resolved number, which may be the company's own number when phoneNumber is
        // blank. If both are blank, no dialer opens.
        phoneNumber?.let { number ->
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
            startActivity(intent)
        }
    }

    /**
     * From API 33 the typed getParcelable overload is used. Older versions use the untyped call
     * with a safe cast. Both return null when the key is missing.
     */
    private fun readCompanyDetailsArgument(): TipsCompanyDetailsModel? {
        return arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_COMPANY_DETAILS, TipsCompanyDetailsModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(ARG_COMPANY_DETAILS) as? TipsCompanyDetailsModel
            }
        }
    }

    private fun navigateBack() {
        popFragmentsOrFinish()
    }

    override fun onEmployeeClick(data: TipsEmployeeDataModel) {
        // Employees without a uid are ignored. No amount is preselected.
        data.uid?.let {
            // The parent fragment manager is passed rather than childFragmentManager, and the
            // employee's qrPath is sent as fullUrl.
            AddTipBottomSheet.newInstance(
                fragmentManager = parentFragmentManager,
                uid = it,
                selectedAmount = "",
                fullUrl = data.qrPath
            )
        } ?: return
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The behavior belongs to the destroyed view's content, so its reference is dropped here.
        // setupBottomSheet creates a new one for the next view.
        bottomSheetBehavior = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back press uses the same navigateBack as the back button, which pops fragments or
        // finishes the activity.
        addBackPressedCallback { navigateBack() }
        setupBottomSheet()
        setupRecyclerView()
        setupClickListeners()
        bindCompanyDetails()
    }
}
