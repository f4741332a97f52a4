/*
 * Declares the phone-authentication calls. Each takes a VerificationRequest and streams its
 * outcome as a Flow of Resource values.
 */
package auth

import app.model.AuthResponseModel
import app.model.SMSResponseModel
import app.model.auth.VerificationRequest
import kotlinx.coroutines.flow.Flow
import resource.Resource

interface AuthRepository {
    fun verifySms(request: VerificationRequest): Flow<Resource<AuthResponseModel>>
    fun requestSms(request: VerificationRequest): Flow<Resource<SMSResponseModel>>
    fun login(request: VerificationRequest): Flow<Resource<AuthResponseModel>>
}
