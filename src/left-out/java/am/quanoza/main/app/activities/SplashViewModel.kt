/*
 * Passes the splash token refresh to TokenRepository, with the caller's callback unchanged.
 */
package am.quanoza.main.app.activities

import base.BaseViewModel
import repository.TokenRepository

class SplashViewModel(private val tokenRepository: TokenRepository) : BaseViewModel() {

    fun requestToken(callback: () -> Unit) {
        tokenRepository.refreshToken(callback)
    }
}
