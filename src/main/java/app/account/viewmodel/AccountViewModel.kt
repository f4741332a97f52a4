/*
 * Looks up an account by email and updates the profile, reporting progress through one shared
 * Boolean busy flag. Each call launches a coroutine on Dispatchers.IO and emits true when
 * collection starts. It emits false when an exception is caught or when any Resource arrives.
 * Results go back through the caller's callbacks, with success callbacks switched to the main
 * thread.
 */
package app.account.viewmodel

import am.quanoza.main.data.repository.account.AccountRepository
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.model.auth.VerificationRequest
import resource.Resource
import app.session3.AppPreferences
import app.session3.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import profile.DeleteAccountErrorResponseModel
import profile.DeleteAccountErrorStatus

/**
 * Hilt supplies the repository through the injected constructor.
 */
@HiltViewModel
class AccountViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {


    /**
     * replay = 1 keeps the last emitted flag, so a collector that subscribes later still receives
     * it; nothing is replayed before the first emit.
     */
    private var mutableState =
        MutableSharedFlow<Boolean>(replay = 1)


    /**
     * Read-only view of the flag; both methods write to it, so overlapping calls can interleave
     * their true and false emits.
     */
    val state: SharedFlow<Boolean> = mutableState


    /**
     * The string argument is passed unchanged as the email to getAccountByEmail.
     */
    fun checkAccount(string: String, doOnSuccess: () -> Unit, doOnError: (DeleteAccountErrorStatus) -> Unit) {
        // Collection runs on Dispatchers.IO: doOnError is called there, doOnSuccess on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            accountRepository.getAccountByEmail(string).onStart {
                // onStart runs before the upstream produces anything, so observers see true before
                // the request begins.
                mutableState.emit(true)
            }.catch {
                // catch consumes the upstream exception: the flag drops to false and neither
                // callback is called.
                mutableState.emit(false)
            }.collect { resource ->
                when (resource) {
                    is Resource.Empty -> {
                        mutableState.emit(false)
                    }

                    is Resource.Error -> {
                        mutableState.emit(false)
                        // Report the server's error status, when one was returned
                        (resource.data as DeleteAccountErrorResponseModel?)
                            ?.codeModel?.status?.let {
                                doOnError(it)
                            }
                    }

                    is Resource.Loading -> {
                        // A Loading resource also clears the flag and, as in Error, passes any
                        // status in its data to doOnError.
                        mutableState.emit(false)
                        (resource.data as DeleteAccountErrorResponseModel?)?.codeModel?.status?.let { doOnError(it) }
                    }

                    is Resource.Success -> {
                        // Unlike login, this branch does not check data, so doOnSuccess runs even
                        // when data is null.
                        mutableState.emit(false)
                        withContext(Dispatchers.Main) { doOnSuccess() }
                    }
                    else -> Unit
                }
            }
        }
    }

    fun login(doOnSuccess: () -> Unit) {
        // doOnSuccess touches the sheet's views, so it is called on the main thread.
        viewModelScope.launch(Dispatchers.IO) {

            // The phone number is read from the preferences singleton each time login runs, inside
            // the IO coroutine.
            val mobile = AppPreferences.instance.userPhone

            // The request carries only the stored phone and this device's id.
            val request = VerificationRequest()
                .setMobile(mobile)
                .setDeviceUUID(DeviceInfo.instance.getDeviceId())

            accountRepository.updateProfile(request).onStart {
                mutableState.emit(true)
            }.catch {
                mutableState.emit(false)
            }.collect { resource ->
                when (resource) {
                    is Resource.Empty -> {
                        mutableState.emit(false)
                    }

                    is Resource.Error -> {
                        mutableState.emit(false)
                    }

                    is Resource.Loading -> {
                        mutableState.emit(false)
                    }

                    is Resource.Success -> {
                        // A success with null data clears the flag but skips doOnSuccess.
                        mutableState.emit(false)
                        val result = resource.data ?: return@collect
                        withContext(Dispatchers.Main) { doOnSuccess() }
                    }
                    else -> Unit
                }
            }
        }
    }
}
