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
 * Each method wraps one AccountApi call in networkHelper.safeApiCall; only the deletion call
 * passes its own error serializer.
 */
internal class AccountRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val accountApi: AccountApi
) : AccountRepository {

    override fun updateAccountSettings(profileInfo: ProfileInfoRequestModel) =
        networkHelper.safeApiCall { accountApi.updateProfile(profileInfo) }

    /**
     * Sends the device info via sendDeviceInfo; nothing password-specific is passed.
     */
    override fun changePassword(deviceInfoWrapper : DeviceInfoRequest) =
        networkHelper.safeApiCall { accountApi.sendDeviceInfo(deviceInfoWrapper) }

    /**
     * Sends the current location.
     */
    override fun updateContacts(location: LocationRequestModel) =
        networkHelper.safeApiCall { accountApi.sendCurrentLocation(location) }

    override fun getAccount() =
        networkHelper.safeApiCall { accountApi.getProfileInfo() }

    /**
     * Reads the default location endpoint.
     */
    override fun getAccountStatus() =
        networkHelper.safeApiCall { accountApi.getDefaultLocation() }

    /**
     * Requests an SMS with the verification body.
     */
    override fun updateProfile(body: VerificationRequest) =
        networkHelper.safeApiCall { accountApi.requestSms(body) }

    // Errors of the deletion call are parsed with their own model
    override fun getAccountByEmail(code: String) =
        networkHelper.safeApiCall(errorSerializer = DeleteAccountErrorResponseModel.serializer()) { accountApi.deleteAccount(code) }

    override fun uploadAvatar(image: MultipartBody.Part) =
        networkHelper.safeApiCall { accountApi.uploadAvatar(image) }
}
