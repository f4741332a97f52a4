/*
 * Implements AuthRepository by wrapping each AuthApi call in a lambda passed to
 * ChainInterceptor.proceed, so all three requests go through that one helper.
 */
package app.auth2

import am.quanoza.main.data.network.api.AuthApi
import app.auth.ChainInterceptor
import app.model.auth.VerificationRequest
import auth.AuthRepository

class AuthRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val authApi: AuthApi
) :AuthRepository{
    override fun verifySms(request: VerificationRequest) = networkHelper.proceed { authApi.verifySms(request)  }
    override fun requestSms(request: VerificationRequest) = networkHelper.proceed { authApi.requestSms(request) }
    /**
     * login delegates to loginRequest, whose API name differs from the repository method.
     */
    override fun login(request: VerificationRequest) = networkHelper.proceed { authApi.loginRequest(request) }
}
