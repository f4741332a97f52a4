/*
 * Lets the user edit their first name, last name and email and change their avatar. Where they
 * came from, login or the menu, decides how they leave the screen. onViewCreated wires the
 * listeners, fills the fields from AppPreferences.userInfo, then picks the back or skip control.
 * Each text change enables saving only while a field differs from the stored values. Saving sends
 * the fields through ProfileViewModel. Picking an image uploads it, shows a shimmer until the
 * returned URL has loaded, then deletes the local image files and reloads the account.
 */
package am.quanoza.main.presentation.settings.profile

import am.quanoza.main.presentation.location.LocationPermissionFragment
import am.quanoza.main.presentation.main.MainActivity
import am.quanoza.main.presentation.settings.profile.imagePicker.BottomSheetChooseUploadWayFragment
import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.loadImageOrPlaceholder
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.replaceFragmentWhenResumed
import app.fragment.transition.setOnDebouncedClickListener
import app.fragment.transition.setOnEditorDoneListener
import app.profile.ProfileViewModel
import am.quanoza.main.R
import app.session2.hasFineLocationPermission
import app.session3.AppPreferences
import app.ui.binding.EditProfileBinding
import dagger.hilt.android.AndroidEntryPoint
import request.ProfileInfoRequestModel
import java.io.File

@AndroidEntryPoint(Fragment::class)
class EditUserInfoFragment : Hilt_EditUserInfoFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every method reaches views through
     * binding?, so upload or save callbacks that arrive after the view is gone do nothing.
     */
    private var binding: EditProfileBinding? = null

    private val profileViewModel: ProfileViewModel by viewModels()

    private var phoneNumber: String? = null

    private var onCloseCallback: (() -> Unit)? = null

    /**
     * Stays null until the chooser returns a result and is set to "" when it returns an empty
     * path; deleteTempImage only acts when it is non-null.
     */
    private var imagePath: String? = null

    companion object {

        fun newInstance(isFromLogin: Boolean): EditUserInfoFragment {
            val bundle = Bundle()
            // Read back by isFromLogin under the same key.
            bundle.putBoolean("IS_FROM_LOGIN", isFromLogin)
            val fragment = EditUserInfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun saveProfile() {
        // The request takes the phone from AppPreferences and the current text of the three
        // fields. The view model's callback flag is passed to setFieldsEnabled.
        profileViewModel.updateProfile(
            ProfileInfoRequestModel(
                AppPreferences.userPhone,
                binding?.surnameEditText?.text.toString(),
                binding?.nameEditText?.text.toString(),
                binding?.emailEditText?.text.toString()
            ),
        ) {
            setFieldsEnabled(it)
        }
    }


    /**
     * Runs only when an image was picked in this screen. The stored avatar path is cleared once its
     * file is gone.
     */
    private fun deleteTempImage() {
        imagePath?.let {
            val file = File(it)
            if (file.exists()) {
                file.delete()
            }

            // The avatar path is normally the same file as imagePath (both are set from one path
            // in onImageChosen), so after the first delete this exists check is usually false and
            // only the preference is cleared.
            if (!AppPreferences.profileAvatarPath.isBlank()) {
                val avatarFile = File(AppPreferences.profileAvatarPath)
                if (avatarFile.exists()) {
                    avatarFile.delete()
                }
                AppPreferences.profileAvatarPath = ""
            }
        }
    }

    private fun setFieldsEnabled(enabled: Boolean) {
        binding?.run {
            nameEditText.isEnabled = enabled
            surnameEditText.isEnabled = enabled
            emailEditText.isEnabled = enabled
            // The save button is switched off whatever the flag is; only a later text change that
            // differs from stored info turns it on again.
            saveChangesButton.isEnabled = false
        }
    }

    private fun hasProfileChanges(): Boolean {
        return binding?.run {
            nameEditText.text.toString() != AppPreferences.userInfo.firstName ||
                surnameEditText.text.toString() != AppPreferences.userInfo.lastName ||
                emailEditText.text.toString() != AppPreferences.userInfo.email
        } ?: false
    }

    private fun goBack() {
        // The close callback runs before the fragment is popped.
        onCloseCallback?.invoke()
        popFragmentsOrFinish()
    }

    private fun populateFields() {
        binding?.run {
            val user = AppPreferences.userInfo

            // setupListeners runs first, so these setText calls fire the text listeners. They set
            // each field's selected state and leave the button disabled, because the text now
            // equals the stored values.
            nameEditText.setText(user.firstName)
            surnameEditText.setText(user.lastName)
            emailEditText.setText(user.email)

            phoneNumber = user.mobile

            val imageUrl = user.avatarUrl
            // A null or blank URL shows the empty-profile shape with an add icon; otherwise the
            // image loads and the icon becomes an edit icon.
            if (!imageUrl.isNullOrBlank()) {
                avatarImageView.loadImageOrPlaceholder(user.avatarUrl)
                pickImageTextView.setImageResource(R.drawable.ic_edit)
            } else {
                avatarImageView.setImageResource(R.drawable.shape_empty_profile)
                pickImageTextView.setImageResource(R.drawable.ic_add_circle)
            }
        }
    }

    private fun updateNavigation() {
        binding?.run {
            // Coming from login, the user can only skip forward; from the menu, only the back
            // arrow is shown.
            if (isFromLogin()) {
                backArrowImageView.isVisible = false
                skipPageTextView.isVisible = true
            } else {
                backArrowImageView.isVisible = true
                skipPageTextView.isVisible = false
            }
        }
    }

    private fun isFromLogin(): Boolean {
        // Missing arguments count as not coming from login.
        return arguments?.getBoolean("IS_FROM_LOGIN") ?: false
    }

    private fun setupListeners() {
        binding?.run {
            saveChangesButton.setOnDebouncedClickListener { saveProfile() }

            avatarImageView.setOnDebouncedClickListener {
                showImageChooser()
            }
            pickImageTextView.setOnDebouncedClickListener {
                showImageChooser()
            }

            // Each listener sets the button state from all three fields. Stored user info is
            // re-read on every change.
            nameEditText.doOnTextChanged { text, _, _, _ ->
                nameEditText.isSelected = text?.isNotEmpty()!!
                saveChangesButton.isEnabled = hasProfileChanges()
            }
            surnameEditText.doOnTextChanged { text, _, _, _ ->
                surnameEditText.isSelected = text?.isNotEmpty()!!
                saveChangesButton.isEnabled = hasProfileChanges()
            }
            emailEditText.doOnTextChanged { text, _, _, _ ->
                emailEditText.isSelected = text?.isNotEmpty()!!
                saveChangesButton.isEnabled = hasProfileChanges()
            }
            emailEditText.setOnEditorDoneListener {
                saveProfile()
            }

            backArrowImageView.setOnDebouncedClickListener {
                goBack()
            }
            skipPageTextView.setOnDebouncedClickListener {
                // Without location permission the permission screen is shown first
                if (activity?.hasFineLocationPermission() == false) {
                    // Not added to the back stack, so back from the permission screen does not
                    // return here.
                    replaceFragmentWhenResumed(
                        fragment = LocationPermissionFragment.newInstance(),
                        addToBackStack = false,
                    )
                } else {
                    (activity as? MainActivity)?.routeToStartScreen()
                }
            }
        }
    }

    private fun showImageChooser() {
        BottomSheetChooseUploadWayFragment
            .newInstance()
            .setImageChosenListener(object : BottomSheetChooseUploadWayFragment.OnImageChosenListener {

                override fun onImageChosen(path: String, width: Int, height: Int) {
                    // An empty path uploads nothing and keeps the stored avatar path.
                    if (path.isEmpty()) {
                        imagePath = ""
                        return
                    }

                    imagePath = path

                    // Stored before upload so deleteTempImage can remove this file once the upload
                    // finishes.
                    AppPreferences.profileAvatarPath = path
                    imagePath?.let {
                        profileViewModel.uploadAvatar3(
                            image = it,
                            imageStartLoadingCallback = {
                                showLoadingState()
                            },
                            imageUploadedCallback = { imageUrl ->
                                onImageUploaded(imageUrl)
                            }
                        )
                    }

                }
            })
            .show(parentFragmentManager, BottomSheetChooseUploadWayFragment::class.simpleName)
    }

    private fun hideLoadingState() {
        binding?.run {
            shimmer.isVisible = false
            avatarImageView.isVisible = true
            shimmer.stopShimmer()
        }
    }

    private fun showLoadingState() {
        binding?.run {
            shimmer.isVisible = true
            // Invisible rather than gone, so the avatar keeps its space while the shimmer shows.
            avatarImageView.isInvisible = true
            shimmer.startShimmer()
        }
    }


    /**
     * The shimmer is hidden only when the new image has loaded, while the local files are deleted
     * and the account reloaded right away, without waiting for that load.
     */
    private fun onImageUploaded(imageUrl: String) {
        binding?.avatarImageView?.loadImageOrPlaceholder(
            imageUrl,
            onResourceReady = {
                hideLoadingState()
            }
        )
        deleteTempImage()

        profileViewModel.loadAccount()
    }

    fun setOnCloseCallback(callback: (() -> Unit)?) {
        onCloseCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EditProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // From login no back handler is added here, so the system back press is not routed to
        // goBack.
        if (!isFromLogin()) {
            addBackPressedCallback(
                onBackPressed = {
                    goBack()
                }
            )
        }

        setupListeners()
        populateFields()

        updateNavigation()

        // The screen type is recorded as LOGIN or MENU from the same argument.
        Analytics.logEvent(
            "open_profile_edit",
            "screen_type" to if (isFromLogin()) Analytics.Screen.LOGIN else Analytics.Screen.MENU
        )
    }
}
