/*
 * Implements AccountRepository by sending each operation as one AccountApi request through
 * networkHelper.proceed. The repository keeps no state of its own, and no call depends on another
 * having run first.
 */
package account

import am.quanoza.main.data.network.api.AccountApi
import am.quanoza.main.data.repository.account.AccountRepository
import app.auth.ChainInterceptor
import app.model.addresses.LocationRequestModel
import app.model.auth.VerificationRequest
import device.DeviceInfoRequest
import okhttp3.MultipartBody
import profile.DeleteAccountErrorResponseModel
import request.ProfileInfoRequestModel

/**
 * Each method wraps one AccountApi call in networkHelper.proceed; only the deletion call
 * passes its own error serializer.
 */
internal class AccountRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val accountApi: AccountApi
) : AccountRepository {

    /**
     * Sends the profile info unchanged to accountApi.updateProfile.
     */
    override fun updateAccountSettings(profileInfo: ProfileInfoRequestModel) =
        networkHelper.proceed { accountApi.updateProfile(profileInfo) }

    /**
     * Forwards the device info to accountApi.sendDeviceInfo; no password value is passed along.
     */
    override fun changePassword(deviceInfoWrapper : DeviceInfoRequest) =
        networkHelper.proceed { accountApi.sendDeviceInfo(deviceInfoWrapper) }

    /**
     * Sends the given location through accountApi.sendCurrentLocation.
     */
    override fun updateContacts(location: LocationRequestModel) =
        networkHelper.proceed { accountApi.sendCurrentLocation(location) }

    /**
     * Takes no input and reads the profile info from accountApi.getProfileInfo.
     */
    override fun getAccount() =
        networkHelper.proceed { accountApi.getProfileInfo() }

    /**
     * The result comes from accountApi.getDefaultLocation.
     */
    override fun getAccountStatus() =
        networkHelper.proceed { accountApi.getDefaultLocation() }

    /**
     * Passes the verification body to accountApi.requestSms.
     */
    override fun updateProfile(body: VerificationRequest) =
        networkHelper.proceed { accountApi.requestSms(body) }

    // Errors of the deletion call are parsed with their own model
    override fun getAccountByEmail(code: String) =
        networkHelper.proceed(serializer = DeleteAccountErrorResponseModel.serializer()) { accountApi.deleteAccount(code) }

    /**
     * Passes the multipart image part straight to accountApi.uploadAvatar.
     */
    override fun uploadAvatar(image: MultipartBody.Part) =
        networkHelper.proceed { accountApi.uploadAvatar(image) }
}
