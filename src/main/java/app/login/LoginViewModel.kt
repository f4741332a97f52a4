/*
 * Drives phone-number authentication: requesting an SMS code, verifying that code to register, and
 * password login. Each call launches a coroutine on the IO dispatcher that collects a repository
 * flow into a private collector, and the collector maps every Resource state onto one of three
 * replayed shared flows. A successful auth response starts a session in SessionManager and logs a
 * "login" analytics event before it is emitted. observeLoginSuccess works separately: it loads the
 * account into AppPreferences and then invokes the caller's callback.
 */
package app.login

import am.quanoza.main.data.repository.account.AccountRepository
import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.AuthResponseModel
import app.model.SMSResponseModel
import app.model.auth.VerificationRequest
import app.session3.AppPreferences
import app.session3.DeviceInfo
import app.session3.SessionManager
import resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import auth.AuthRepository
import user.JwtUser
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The Login View Model
 */

@HiltViewModel
class LoginViewModel @Inject constructor(private val authRepository: AuthRepository, private val accountRepository: AccountRepository) :
    ViewModel() {

    /**
     * With replay = 1, a subscriber that arrives after the result was published still receives the
     * latest value; null stands for every non-success state, including Loading, so observers
     * cannot tell loading apart from failure.
     */
    private val loginResultSource = MutableSharedFlow<AuthResponseModel?>(replay = 1)
    val loginResult: SharedFlow<AuthResponseModel?> = loginResultSource

    /**
     * Holds the hash and count from the SMS response; (null, null) is published for any
     * non-success state or for a success without data.
     */
    private val pairResultSource = MutableSharedFlow<Pair<String?, Int?>>(replay = 1)
    val pairResult: SharedFlow<Pair<String?, Int?>> = pairResultSource

    /**
     * Carries the outcome of register, with the same null convention as loginResult.
     */
    private val tokenResultSource = MutableSharedFlow<AuthResponseModel?>(replay = 1)
    val tokenResult: SharedFlow<AuthResponseModel?> = tokenResultSource

    /**
     * Each Success with data overwrites the stored user and then fires onSuccess; other states are
     * ignored, and several successes fire the callback several times, always on an IO thread
     * rather than the main thread.
     */
    fun observeLoginSuccess(onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            accountRepository.getAccount().collect {
                when (it) {
                    is Resource.Success -> it.data?.let { dto ->
                        AppPreferences.userInfo =
                            JwtUser(
                                mobile = dto.mobile,
                                lastName = dto.lastName,
                                avatarUrl = dto.avatar?.url,
                                firstName = dto.firstName,
                                email = dto.email
                            )

                        // The flag is only ever raised here, so a false or null appRateEnabled
                        // leaves an earlier true value in place.
                        if(dto.appRateEnabled == true){
                            AppPreferences.isInAppReviewEnabled = true
                        }

                        // Runs after the preferences are written, so the callback can already read
                        // the new userInfo.
                        onSuccess()
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Login
     */
    fun login(mobile: String, password: String) {
        val deviceInfo = DeviceInfo

        val loginRequest = VerificationRequest(
            mobile = mobile,
            password = password,
            deviceName = deviceInfo.getDeviceName(),
            deviceModel = deviceInfo.getModel(),
            pushID = "",
            platform = deviceInfo.getOSName(),
            platformVersion = deviceInfo.getSdkVersionString(),
            appVersion = deviceInfo.getAppVersion(),
            deviceUUID = deviceInfo.getDeviceId(),
        )
        // The typed mobile goes to the collector because the session stores that number, not one
        // taken from the response.
        viewModelScope.launch(Dispatchers.IO) {
            authRepository.login(loginRequest).collect(LoginCollector(mobile))
        }
    }

    /**
     * Register
     */
    fun register(mobile: String, code: String?, hash: String?) {
        val deviceInfo = DeviceInfo

        // code and hash may be null and are forwarded unchanged alongside the same device
        // descriptors that login sends.
        val registerRequest = VerificationRequest(
            mobile = mobile,
            code = code,
            hash = hash,
            deviceName = deviceInfo.getDeviceName(),
            deviceModel = deviceInfo.getModel(),
            pushID = "",
            platform = deviceInfo.getOSName(),
            platformVersion = deviceInfo.getSdkVersionString(),
            appVersion = deviceInfo.getAppVersion(),
            deviceUUID = deviceInfo.getDeviceId()
        )
        viewModelScope.launch(Dispatchers.IO) {
            authRepository.verifySms(registerRequest).collect(RegisterCollector(mobile))
        }
    }

    /**
     * Request OTP
     */
    fun requestOtp(mobile: String?) {
        // Only the number, which may be null, and the device id are sent; no password or other
        // device details.
        val pairRequest = VerificationRequest(mobile = mobile, deviceUUID = DeviceInfo.getDeviceId())
        viewModelScope.launch(Dispatchers.IO) {
            authRepository.requestSms(pairRequest).collect(PairCollector())
        }
    }

    /**
     * The Otp Response Collector
     */
    private inner class PairCollector : FlowCollector<Resource<SMSResponseModel?>> {

        /**
         * Every state except Success collapses to (null, null), so a Loading emission looks the
         * same as an error to observers.
         */
        override suspend fun emit(value: Resource<SMSResponseModel?>) {
            when (value) {
                is Resource.Error, is Resource.Loading, is Resource.Empty, is Resource.ErrorString, Resource.Idle -> pairResultSource.tryEmit(
                    Pair(
                        null,
                        null
                    )
                )

                is Resource.Success -> {
                    value.data?.let {
                        pairResultSource.emit(Pair(it.hash, it.count))
                    } ?: pairResultSource.tryEmit(Pair(null, null))

                }
            }
        }

    }

    /**
     * Register Response Collector
     */
    private inner class RegisterCollector(private val mobile: String) :
        FlowCollector<Resource<AuthResponseModel?>> {

        override suspend fun emit(value: Resource<AuthResponseModel?>) {
            when (value) {
                is Resource.Empty, is Resource.Loading, is Resource.Error, is Resource.ErrorString, Resource.Idle -> tokenResultSource.tryEmit(
                    null
                )

                is Resource.Success -> {
                    // The session is started before the response is emitted, so tokenResult
                    // observers already find the user logged in.
                    value.data?.let {

                        SessionManager.instance.login(
                            userId = it.userId,
                            accessToken = it.accessToken,
                            userToken = it.refreshToken,
                            userPhone = mobile
                        )
                        Analytics.logEvent("login")

                        // Emits the full response, giving observers the same tokens that were just
                        // stored.
                        tokenResultSource.emit(it)
                    } ?: run {
                        tokenResultSource.tryEmit(null)
                    }
                }
            }
        }
    }

    /**
     * Login Response Collector
     */
    private inner class LoginCollector(private val mobile: String) :
        FlowCollector<Resource<AuthResponseModel?>> {

        /**
         * Mirrors RegisterCollector but publishes to loginResult.
         */
        override suspend fun emit(value: Resource<AuthResponseModel?>) {
            when (value) {
                is Resource.Empty, is Resource.Loading, is Resource.Error, is Resource.ErrorString, Resource.Idle -> {
                    loginResultSource.tryEmit(null)
                }

                is Resource.Success -> {
                    value.data?.let {
                        // The arguments are positional: userId, access token, refresh token
                        // (stored as the user token), then the typed phone number.
                        SessionManager.instance.login(
                            it.userId,
                            it.accessToken,
                            it.refreshToken,
                            mobile
                        )

                        Analytics.logEvent("login")

                        loginResultSource.emit(it)

                    } ?: loginResultSource.tryEmit(null)

                }
            }
        }

    }

}
