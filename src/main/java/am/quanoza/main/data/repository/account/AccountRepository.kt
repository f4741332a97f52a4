/*
 * Declares the account operations of the data layer: profile and status reads, profile, contact
 * and settings updates, password change, email lookup and avatar upload. Each returns a Flow of
 * Resource, which callers collect to get results.
 */
package am.quanoza.main.data.repository.account

import app.model.addresses.LocationRequestModel
import app.model.auth.VerificationRequest
import device.DeviceInfoRequest
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import app.model.SMSResponseModel
import defaultlocation.DefaultLocationDataResponseModel
import profile.AvatarImageResponseModel
import profile.ProfileInfoResponseModel
import request.ProfileInfoRequestModel
import resource.Resource
import retrofit2.http.Part

interface AccountRepository {
    fun getAccount(): Flow<Resource<ProfileInfoResponseModel>>
    fun getAccountStatus(): Flow<Resource<DefaultLocationDataResponseModel>>
    fun updateProfile(request: VerificationRequest): Flow<Resource<SMSResponseModel>>
    fun getAccountByEmail(email: String): Flow<Resource<Unit>>
    fun changePassword(deviceInfoRequest: DeviceInfoRequest): Flow<Resource<Unit>>
    fun updateContacts(contacts: LocationRequestModel): Flow<Resource<Unit>>
    fun updateAccountSettings(requestModel: ProfileInfoRequestModel): Flow<Resource<Unit>>
    /**
     * Takes a ready multipart part, so the caller builds the file part before the call.
     */
    fun uploadAvatar(
        @Part avatarFile: MultipartBody.Part
    ): Flow<Resource<AvatarImageResponseModel>>
}
