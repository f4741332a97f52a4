/*
 * Loads the account, saves profile edits and uploads an avatar, launching each repository flow in
 * viewModelScope on the IO dispatcher and handing it to its own collector. Collectors switch to
 * the Main dispatcher before calling UI callbacks. Account loads and profile updates both write
 * AppPreferences.instance.userInfo. An update reuses the avatar URL already stored there, so the
 * stored avatar is whatever the last account load or update left.
 */
package app.profile

import am.quanoza.main.data.repository.account.AccountRepository
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.fragment.transition.createImagePart
import app.session3.AppPreferences
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import profile.AvatarImageResponseModel
import profile.ProfileInfoResponseModel
import request.ProfileInfoRequestModel
import user.JwtUser

@HiltViewModel
class ProfileViewModel @Inject constructor(private val accountRepository: AccountRepository) : ViewModel() {

    /**
     * A stateless singleton, so one instance serves every loadAccount call; only a Success result
     * with non-null data changes preferences, and any other result is ignored.
     */
    object AccountStateCollector : FlowCollector<Resource<ProfileInfoResponseModel?>> {
        override suspend fun emit(value: Resource<ProfileInfoResponseModel?>) {
            saveToPreferences(value)
        }

        private fun saveToPreferences(result: Resource<ProfileInfoResponseModel?>) {
            if (result is Resource.Success) {
                val user = result.data ?: return
                val avatarUrl = user.avatar?.url
                AppPreferences.instance.userInfo =
                    JwtUser(user.mobile, user.lastName, avatarUrl, user.firstName, user.email)
                // The review flag is only ever set to true here and never cleared, so a later
                // response with false or null leaves an earlier true in place.
                if (user.appRateEnabled == true) {
                    AppPreferences.instance.isInAppReviewEnabled = true
                }
            }
        }
    }

    /**
     * Nothing is returned to the caller; the loaded account reaches the rest of the app only
     * through the preferences the collector writes.
     */
    fun loadAccount() {
        viewModelScope.launch(Dispatchers.IO) {
            accountRepository.getAccount().collect(AccountStateCollector)
        }
    }

    fun updateProfile(profileInfoRequestModel: ProfileInfoRequestModel, enableUI: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            accountRepository
                .updateAccountSettings(profileInfoRequestModel)
                .onStart {
                    // onStart runs before the request starts, so the UI is disabled first; the
                    // switch to Main is needed because the flow runs on IO.
                    withContext(Dispatchers.Main) { enableUI(false) }
                }
                // errors re-enable the UI
                .catch { withContext(Dispatchers.Main) { enableUI(true) } }
                .collect(ProfileResultCollector(enableUI, profileInfoRequestModel))
        }
    }

    /**
     * Holds the submitted request so that, on success, the stored user can be rebuilt from the
     * values that were sent.
     */
    class ProfileResultCollector(
        private val onUiCallback: (Boolean) -> Unit,
        private val profileInfoRequestModel: ProfileInfoRequestModel,
    ) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            handleProfileResult(value)
        }

        /**
         * Every Success, Error or Empty result re-enables the UI, while Loading keeps it disabled
         * until a later result arrives.
         */
        private suspend fun handleProfileResult(value: Resource<*>) {
            when (value) {
                is Resource.Loading -> {
                    // Do nothing for loading state
                }
                is Resource.Success<*> -> {
                    withContext(Dispatchers.Main) {
                        onUiCallback(true)
                        // Reads the stored user first so its avatar URL is carried over; the other
                        // fields come from the request model, not from the server response.
                        val currentUser = AppPreferences.instance.userInfo
                        AppPreferences.instance.userInfo =
                            JwtUser(
                                profileInfoRequestModel.mobile,
                                profileInfoRequestModel.lastName,
                                currentUser.avatarUrl,
                                profileInfoRequestModel.firstName,
                                profileInfoRequestModel.email
                            )
                    }
                }
                is Resource.Error -> withContext(Dispatchers.Main) { onUiCallback(true) }
                is Resource.Empty -> withContext(Dispatchers.Main) { onUiCallback(true) }
                else -> Unit
            }
        }
    }

    fun uploadAvatar3(
        image: String,
        imageStartLoadingCallback: () -> Unit,
        imageUploadedCallback: (url: String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The image string is turned into a multipart part named "image" before upload, and
            // the loading callback runs once when collection starts.
            accountRepository.uploadAvatar(image.createImagePart("image"))
                .onStart {
                    withContext(Dispatchers.Main) { imageStartLoadingCallback() }
                }
                .collect(AvatarResultHandler(imageUploadedCallback))
        }
    }

    class AvatarResultHandler(private val onDone: (String) -> Unit) :
        FlowCollector<Resource<AvatarImageResponseModel?>> {
        override suspend fun emit(value: Resource<AvatarImageResponseModel?>) {
            // onDone runs only for Success; other results produce no callback.
            if (value is Resource.Success<AvatarImageResponseModel?>) {
                withContext(Dispatchers.Main) {
                    // A response without an avatar or URL still calls onDone, passing an empty
                    // string instead of null.
                    val avatarUrl = value.data?.avatar?.url ?: ""
                    onDone(avatarUrl)
                }
            }
        }
    }
}
