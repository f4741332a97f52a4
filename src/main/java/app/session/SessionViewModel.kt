package app.session

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session3.SessionManager
import auth.HttpConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The login screen's session check: a session still held whose access token is about to expire
 * is renewed.
 */
@HiltViewModel
class SessionViewModel @Inject constructor(private val httpConfig: HttpConfig) : ViewModel() {

    fun checkSession() {
        if (SessionManager.hasSession() && SessionManager.isAccessTokenExpiring()) {
            viewModelScope.launch(Dispatchers.IO) { httpConfig.refreshToken() }
        }
    }
}
