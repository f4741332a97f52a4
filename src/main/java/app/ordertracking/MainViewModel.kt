/*
 * Backs the main screen. It turns socket notices into a state flow that the UI observes, stores
 * the fetched profile, decides whether to offer an app update, uploads an avatar and refreshes the
 * token. Socket collection starts in init on a private IO scope, which onCleared cancels. The
 * other work runs in viewModelScope and returns results through callbacks on the main dispatcher.
 * AppPreferences is shared state: the update check reads and writes its update flags, and the
 * profile collector writes user info there.
 */
package app.ordertracking

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import am.quanoza.main.data.repository.account.AccountRepository
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fragment.transition.createImagePart
import app.network.NetworkUtil
import app.order.state.OrderState
import app.realtime.Session
import app.repository2.AppRepository
import app.session3.AppPreferences
import app.session3.DeviceInfo
import app.splash.WaitForSplashModel
import auth.HttpConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import menu.MenuErrorItemStateModel
import profile.ProfileInfoResponseModel
import resource.Resource
import java.util.Calendar
import java.util.concurrent.TimeUnit
import user.JwtUser

@HiltViewModel
class MainViewModel @Inject constructor(
    private val appRepository: AppRepository,
    private val socketRepository: Session,
    private val accountRepository: AccountRepository,
    private val tokenRepository: HttpConfig,
) : ViewModel() {
    /**
     * This scope is kept apart from viewModelScope so the socket collector has its own supervisor
     * job, where a failing child does not cancel its siblings.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * This starts as null, so observers see null until the first notice arrives. As a StateFlow it
     * keeps only the latest message and skips an emission equal to the current value.
     */
    private val mutableUpdateState =
        MutableStateFlow<MenuErrorItemStateModel?>(null)

    val updateState: StateFlow<MenuErrorItemStateModel?> = mutableUpdateState
    val myLocationVisible = kotlinx.coroutines.flow.MutableSharedFlow<Boolean>() // read by HomeFragment; nothing emits it yet

    init {
        // Running this on construction means notices are collected before any UI call is made.
        startTokenCollection()
    }

    /**
     * This stateless singleton saves the profile as JwtUser only on a success with a non-null
     * body. Errors and other states leave the stored user info unchanged.
     */
    object UserInfoCollector : FlowCollector<Resource<ProfileInfoResponseModel?>> {
        override suspend fun emit(value: Resource<ProfileInfoResponseModel?>) {
            when (value) {
                is Resource.Success -> {
                    val res = value.data
                    if (res != null) {
                        val userData = JwtUser(
                            mobile = res.mobile,
                            lastName = res.lastName,
                            avatarUrl = res.avatar?.url,
                            firstName = res.firstName,
                            email = res.email
                        )
                        AppPreferences.userInfo = userData
                        // This only ever turns the review flag on, so a false or null value leaves
                        // an earlier true in place.
                        if (res.appRateEnabled == true) {
                            AppPreferences.isInAppReviewEnabled = true
                        }
                    }
                }
                is Resource.ErrorString -> {
                }
                else -> {}
            }
        }

    }

    fun observeAccount() {
        viewModelScope.launch(Dispatchers.IO) {
            accountRepository.getAccount().collect(UserInfoCollector)
        }
    }

    /**
     * Each Success emission is checked in order. A minimum version above the installed code
     * requests a mandatory update. Otherwise, a newer last version requests an optional update
     * only if the weekly check is due. Otherwise, a pending install requests an update again. For
     * example, minVersion 26020101 calls the callback with true and sets the splash flag.
     */
    fun checkAppUpdate(suggestInAppUpdateCallback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            appRepository.getVersionInfo(
                DeviceInfo.getOSName(),
                DeviceInfo.getSdkVersion().toString()
            ).collect { item ->
                when (item) {
                    is Resource.Success -> {
                        val versionInfoResult = item.data
                        // A missing or non-numeric version becomes 0, which never exceeds the
                        // installed code, so its branch is skipped.
                        val minVersion =
                            versionInfoResult?.minVersion?.toIntOrNull() ?: 0
                        val lastVersion =
                            versionInfoResult?.lastVersion?.toIntOrNull() ?: 0
                        // 26011501 is the installed app's version code
                        if (minVersion > 26011501) {
                            // The callback is posted to Main, while the flag below is written on
                            // the IO coroutine without waiting for the callback.
                            launch(Dispatchers.Main) {
                                suggestInAppUpdateCallback(true)
                            }
                            AppPreferences.isShowImmediateInAppUpdateOnSplash = true
                        } else if (lastVersion > 26011501 && isWeeklyCheckDue()) {
                            launch(Dispatchers.Main) {
                                suggestInAppUpdateCallback(false)
                            }
                            AppPreferences.isShowImmediateInAppUpdateOnSplash = false
                        } else if (AppPreferences.isInAppUpdateNeedInstall) {
                            launch(Dispatchers.Main) {
                                suggestInAppUpdateCallback(true)
                            }
                            AppPreferences.isShowImmediateInAppUpdateOnSplash = false
                        } else {
                            AppPreferences.isShowImmediateInAppUpdateOnSplash = false
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    var permissionState = WaitForSplashModel()
        private set

    /**
     * Returns true as soon as any listed condition holds: offline, location ready with the first
     * orders call done, a deep-link open, authentication needed, or server unavailable.
     */
    fun needsPermissionRequest(context: Context): Boolean {
        return (!NetworkUtil.isConnected(context)) ||
                (permissionState.haveLocationToStart && permissionState.initialOrdersApiCallDone) ||
                permissionState.appSuccessfullyOpenedFrom2Gis ||
                permissionState.appSuccessfullyOpenedFromShuttleDeepLink ||
                permissionState.appSuccessfullyOpenedFromSharedOrderDeepLink ||
                permissionState.authenticationNeeded ||
                permissionState.appServerTemporarilyUnavailable
    }

    fun uploadAvatar2(image: String, imageUploadedCallback: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            accountRepository.uploadAvatar(image.createImagePart("image"))
                .collect { item ->
                    when (item) {
                        is Resource.Success -> {
                            withContext(Dispatchers.Main) {
                                val res = item.data
                                // A success without an avatar URL passes an empty string to the
                                // callback, and errors never call it.
                                val url = res?.avatar?.url ?: ""
                                imageUploadedCallback(url)
                            }
                        }

                        is Resource.ErrorString -> {}
                        else -> {}
                    }
                }
        }
    }

    fun submitToken(
        callback: (() -> Unit)? = null,
        id: Int? = null
    ) {
        // If refreshToken throws, the coroutine ends and the callback is not invoked.
        viewModelScope.launch(Dispatchers.IO) {
            // The callback runs only after refreshToken returns.
            tokenRepository.refreshToken(id)
            withContext(Dispatchers.Main) {
                callback?.invoke()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This stops the socket collector, which viewModelScope cancellation would not reach.
        scope.cancel()
    }

    private fun startTokenCollection() {
        scope.launch {
            // Only Notice states are forwarded, and every other socket state is dropped.
            socketRepository.getHandle().collect { value ->
                when (value) {
                    is OrderState.Notice -> {
                        publishEvent(value)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun publishEvent(notice: OrderState.Notice) {
        viewModelScope.launch(Dispatchers.IO) {
            mutableUpdateState.emit(notice.message)
        }
    }

    /**
     * A value of -1 means no flexible update has been recorded, so the check is due. Otherwise the
     * elapsed time is truncated to whole days: 6 days 23 hours gives 6 and returns false, while
     * exactly 7 days returns true.
     */
    private fun isWeeklyCheckDue(): Boolean {
        val lastCheckTime = AppPreferences.lastFlexibleInAppUpdateShownTimeInMillis
        val currentTime = Calendar.getInstance().timeInMillis

        return when {
            lastCheckTime == -1L -> true

            else -> {
                val diff = currentTime - lastCheckTime
                val diffInDays = TimeUnit.MILLISECONDS.toDays(diff)
                diffInDays >= 7
            }
        }
    }
}
