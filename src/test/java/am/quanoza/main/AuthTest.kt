package am.quanoza.main

import am.quanoza.main.presentation.auth.LoginFragment
import am.quanoza.main.presentation.auth.SmsVerificationFragment
import am.quanoza.main.presentation.main.MainActivity
import am.quanoza.main.presentation.settings.SettingsFragment
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.resources.ResourceIds
import app.session3.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** AUTH: phone + SMS code sign-in, a wrong code, password login and sign-out, driven through the screens. */
class AuthTest : AppRun() {
    private val phone = "+37491000001"

    private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById<T>(id)!!

    /** A tap as a user makes it: the clock moves on past the screens' 600 ms tap throttle first. */
    private fun Fragment.tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        view<View>(id).performClick()
    }

    /** Login screen: types the number (and password, in password mode), ticks the terms box, taps sign-in. */
    private fun submitLogin(password: String? = null): LoginFragment {
        launch()
        waitUntil { topFragment() is LoginFragment }
        val login = topFragment() as LoginFragment
        if (password != null) {
            login.tap(ResourceIds.loginWithPasswordTextView)
            login.view<EditText>(ResourceIds.passwordEditText).setText(password)
        }
        login.view<EditText>(ResourceIds.phoneNumberEditText).setText(phone)
        login.view<CheckBox>(ResourceIds.checkBox).isChecked = true
        login.tap(ResourceIds.signInButton)
        return login
    }

    /** Phone number in, SMS code screen shown; returns it. */
    private fun openSmsScreen(): SmsVerificationFragment {
        submitLogin()
        waitUntil { topFragment() is SmsVerificationFragment }
        return topFragment() as SmsVerificationFragment
    }

    @Test
    fun phoneAndSmsCodeSignIn() { // AUTH-01, AUTH-03
        val sms = openSmsScreen()
        assertTrue(backend.requests().any { it.contains("auth/request") })
        assertTrue(screenTexts().any { it.contains("374") })
        sms.view<EditText>(ResourceIds.pinEntry).setText(backend.lastSmsCode(phone))
        waitUntil { SessionManager.hasSession() }
        assertTrue(backend.requests().any { it.contains("auth/confirm") })
        assertEquals(1, backend.state().sessionsByRefreshToken.size)
        waitUntil { topFragment() !is SmsVerificationFragment }
    }

    @Test
    fun wrongSmsCodeShowsErrorAndNoSession() { // AUTH-03 mistake path
        val sms = openSmsScreen()
        val wrong = if (backend.lastSmsCode(phone) == "0000") "1111" else "0000"
        sms.view<EditText>(ResourceIds.pinEntry).setText(wrong)
        waitUntil { backend.requests().any { it.contains("auth/confirm") } }
        waitUntil { sms.view<View>(ResourceIds.errorMessageTextView).visibility == View.VISIBLE }
        assertFalse(SessionManager.hasSession())
        assertTrue(topFragment() is SmsVerificationFragment)
        assertTrue(backend.state().sessionsByRefreshToken.isEmpty())
    }

    @Test
    fun passwordLogin() { // AUTH-02, wrong password first
        backend.state().accountOrCreate(phone).password = "secret"
        val login = submitLogin("wrong")
        val error = login.view<TextView>(ResourceIds.errorMessageTextView)
        waitUntil { backend.requests().any { it.contains("auth/login") } && error.isShown }
        assertEquals(activity.getString(R.string.login_error), error.text.toString())
        assertFalse(SessionManager.hasSession())
        login.view<EditText>(ResourceIds.passwordEditText).setText("secret")
        login.tap(ResourceIds.signInButton)
        waitUntil { SessionManager.hasSession() }
        assertEquals(1, backend.state().sessionsByRefreshToken.size)
    }

    @Test
    fun signOutFromSettings() { // AUTH-09 via SETTINGS-11
        val sms = openSmsScreen()
        sms.view<EditText>(ResourceIds.pinEntry).setText(backend.lastSmsCode(phone))
        waitUntil { SessionManager.hasSession() }
        activity.supportFragmentManager.beginTransaction()
            .replace(ResourceIds.defaultContainer, SettingsFragment()).commitNow()
        (topFragment() as SettingsFragment).tap(ResourceIds.signOutButton)
        idle()
        assertFalse(SessionManager.hasSession())
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity as android.app.Activity).nextStartedActivity.component!!.className)
    }
}
