/*
 * Drives sign-in through the real screens from a fresh launch: submitLogin fills the login screen
 * and taps sign-in, and openSmsScreen builds on it to reach the code screen. Tests read the
 * expected code from the backend's record of sent SMS codes. They then check the outcome in the
 * backend's request log and session state, in SessionManager and AppPreferences, and in the
 * analytics and chat clients. Account data is seeded into the backend state before launch, because
 * the app reads it during the flow.
 */
package am.quanoza.main

import am.quanoza.main.presentation.auth.LoginFragment
import am.quanoza.main.presentation.auth.SmsVerificationFragment
import am.quanoza.main.presentation.main.MainActivity
import am.quanoza.main.presentation.settings.SettingsFragment
import am.quanoza.main.presentation.settings.chooseLanguage.ChooseLanguageFragment
import am.quanoza.main.presentation.location.LocationPermissionFragment
import am.quanoza.main.presentation.settings.profile.EditUserInfoFragment
import am.quanoza.main.shared.utils.WebViewFragment
import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import app.session3.AppPreferences
import com.appsflyer.AppsFlyerLib
import io.intercom.android.sdk.Intercom
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.resources.ResourceIds
import app.session3.SessionManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** AUTH: phone + SMS code sign-in, a wrong code, password login and sign-out, driven through the screens. */
class AuthTest : AppRun() {
    private val phone = "+37491000001"

    /**
     * requireView throws when the fragment has no view, and the !! fails when no view has this id.
     */
    private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById<T>(id)!!

    /** A tap as a user makes it: the clock moves on past the screens' 600 ms tap throttle first. */
    private fun Fragment.tap(id: Int) {
        // Unlike AppRun.tap, this does not idle after the click, so callers wait or idle
        // themselves before checking results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        view<View>(id).performClick()
    }

    /** Login screen: types the number (and password, in password mode), ticks the terms box, taps sign-in. */
    private fun submitLogin(password: String? = null, number: String = phone): LoginFragment {
        launch()
        waitUntil { topFragment() is LoginFragment }
        val login = topFragment() as LoginFragment
        if (password != null) {
            // Password mode is switched on first, so the password field is in use before it is
            // filled.
            login.tap(ResourceIds.loginWithPasswordTextView)
            login.view<EditText>(ResourceIds.passwordEditText).setText(password)
        }
        login.view<EditText>(ResourceIds.phoneNumberEditText).setText(number)
        login.view<CheckBox>(ResourceIds.checkBox).isChecked = true
        // Returns right after the tap; the caller waits for whichever screen or error follows.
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
        // The code screen repeats the entered number, so some text holds its 374 digits.
        assertTrue(screenTexts().any { it.contains("374") })
        // Typing the full code confirms it without a button tap; the session appears once
        // auth/confirm answers.
        sms.view<EditText>(ResourceIds.pinEntry).setText(backend.lastSmsCode(phone))
        waitUntil { SessionManager.hasSession() }
        assertTrue(backend.requests().any { it.contains("auth/confirm") })
        // A successful confirm leaves exactly one refresh-token session on the backend.
        assertEquals(1, backend.state().sessionsByRefreshToken.size)
        waitUntil { topFragment() !is SmsVerificationFragment }
    }

    /**
     * AUTH-04: the test plays Play services, which is not here: the SMS Retriever's broadcast with its consent intent,
     * then the consent screen's answer. A denial leaves the pin for the user; an approval fills it from the SMS.
     */
    @Test
    fun smsConsentFillsTheCode() {
        val sms = openSmsScreen()
        // Sends the SMS Retriever broadcast with a success status and a consent intent, under its
        // send permission; idle lets the app's receiver start that intent for a result, which is
        // returned after its action is checked.
        fun smsArrives(): Intent {
            val consent = Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT")
            activity.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent), SmsRetriever.SEND_PERMISSION)
            idle()
            return shadowOf(activity).nextStartedActivityForResult.intent.also { assertEquals(consent.action, it.action) }
        }
        val code = backend.lastSmsCode(phone)!!
        // The result carries an SMS whose text contains the real code, so only an accepted result
        // can fill the pin.
        val message = Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is $code")
        // A cancelled consent result must leave the pin empty, as asserted next.
        shadowOf(activity).receiveResult(smsArrives(), Activity.RESULT_CANCELED, message)
        idle()
        assertEquals("", sms.view<EditText>(ResourceIds.pinEntry).text.toString())
        // A second broadcast gives a fresh consent request; its OK result fills the pin from the
        // message and signs in.
        shadowOf(activity).receiveResult(smsArrives(), Activity.RESULT_OK, message)
        waitUntil { SessionManager.hasSession() }
        assertEquals(code, sms.view<EditText>(ResourceIds.pinEntry).text.toString())
    }

    @Test
    fun tooShortNumberIsRefusedOnTheLoginScreen() { // AUTH-01 mistake path: no code is requested
        // This number is too short, so the screen refuses it locally and sends no code request.
        val login = submitLogin(number = "+3749100")
        waitUntil { login.view<View>(ResourceIds.errorMessageTextView).isShown }
        assertEquals(activity.getString(R.string.phone_error), login.view<TextView>(ResourceIds.errorMessageTextView).text.toString())
        assertTrue(login.view<View>(ResourceIds.intercomHelpTextView).isShown)
        assertTrue(backend.requests().none { it.contains("auth/request") })
    }

    @Test
    fun wrongSmsCodeShowsErrorAndNoSession() { // AUTH-03 mistake path
        val sms = openSmsScreen()
        // Picks a code that cannot match: if the real code is "0000" it types "1111", otherwise
        // "0000".
        val wrong = if (backend.lastSmsCode(phone) == "0000") "1111" else "0000"
        sms.view<EditText>(ResourceIds.pinEntry).setText(wrong)
        waitUntil { backend.requests().any { it.contains("auth/confirm") } }
        waitUntil { sms.view<View>(ResourceIds.errorMessageTextView).visibility == View.VISIBLE }
        assertFalse(SessionManager.hasSession())
        assertTrue(topFragment() is SmsVerificationFragment)
        // A rejected code leaves no session on the backend either.
        assertTrue(backend.state().sessionsByRefreshToken.isEmpty())
        assertEquals(activity.getString(R.string.sms_code_error), sms.view<TextView>(ResourceIds.errorMessageTextView).text.toString())
    }

    @Test
    fun passwordLogin() { // AUTH-02, wrong password first
        // The account is created if absent and given a password before launch, so the login call
        // below checks against it.
        backend.state().accountOrCreate(phone).password = "secret"
        val login = submitLogin("wrong")
        val error = login.view<TextView>(ResourceIds.errorMessageTextView)
        // Both conditions are awaited: the login request must have reached the backend and the
        // error must be shown.
        waitUntil { backend.requests().any { it.contains("auth/login") } && error.isShown }
        assertEquals(activity.getString(R.string.login_error), error.text.toString())
        assertFalse(SessionManager.hasSession())
        val password = login.view<EditText>(ResourceIds.passwordEditText)
        assertTrue(password.transformationMethod is PasswordTransformationMethod) // hidden until the eye is tapped
        password.setText("secret")
        // The second attempt reuses the same screen, now with the right password.
        login.tap(ResourceIds.signInButton)
        waitUntil { SessionManager.hasSession() }
        assertEquals(1, backend.state().sessionsByRefreshToken.size)
    }

    @Test
    fun signOutFromSettings() { // AUTH-09 via SETTINGS-11; START-17: the user id and the events reach analytics
        val appsFlyer = AppsFlyerLib.getInstance()
        // Counts the analytics events already recorded, so the checks below look only at events
        // added by this test.
        val earlierEvents = appsFlyer.events.size
        val sms = openSmsScreen()
        sms.view<EditText>(ResourceIds.pinEntry).setText(backend.lastSmsCode(phone))
        waitUntil { SessionManager.hasSession() }
        waitUntil { appsFlyer.events.drop(earlierEvents).any { it.first == "login" } }
        // After sign-in the analytics user id is the backend account's id.
        assertEquals(backend.state().account(phone).id.toString(), appsFlyer.userId)
        // commitNow places the settings screen synchronously, so it is the top fragment for the
        // tap that follows.
        activity.supportFragmentManager.beginTransaction()
            .replace(ResourceIds.defaultContainer, SettingsFragment()).commitNow()
        (topFragment() as SettingsFragment).tap(ResourceIds.signOutButton)
        // Idle is needed because Fragment.tap does not run the main looper after the click.
        idle()
        assertFalse(SessionManager.hasSession())
        assertTrue(activity.isFinishing)
        // Sign-out finishes this activity and starts MainActivity again.
        assertEquals(MainActivity::class.java.name, shadowOf(activity as android.app.Activity).nextStartedActivity.component!!.className)
        assertEquals(null, appsFlyer.userId)
        waitUntil { appsFlyer.events.drop(earlierEvents).any { it.first == "logout_manually" } }
    }

    @Test
    fun incompleteProfileOpensProfileEditorWithProfileStored() { // AUTH-08 after SMS confirmation
        // Only an email is set, with no names, so after confirmation the profile editor opens.
        backend.state().accountOrCreate(phone).email = "ann@example.com"
        val sms = openSmsScreen()
        sms.view<EditText>(ResourceIds.pinEntry).setText(backend.lastSmsCode(phone))
        waitUntil { topFragment() is EditUserInfoFragment }
        // The profile is fetched from the account endpoint, and its email is stored in
        // AppPreferences.
        assertTrue(backend.requests().contains("GET /main/customers/accounts"))
        assertEquals("ann@example.com", AppPreferences.userInfo.email)
    }

    @Test
    fun completeProfileSkipsProfileEditor() { // AUTH-08 branch: complete profile -> location permission (none granted here)
        // With both names set, the profile editor is skipped and the location permission screen
        // follows.
        backend.state().accountOrCreate(phone).apply { firstName = "Ann"; lastName = "Lee" }
        val sms = openSmsScreen()
        sms.view<EditText>(ResourceIds.pinEntry).setText(backend.lastSmsCode(phone))
        waitUntil { topFragment() is LocationPermissionFragment }
        assertFalse(activity.supportFragmentManager.fragments.any { it is EditUserInfoFragment })
    }

    @Test
    fun profileSyncedAtStart() { // AUTH-08 at app start, review flag from the server
        backend.state().accountOrCreate(phone).apply { firstName = "Ann"; lastName = "Lee"; askStoreRating = true }
        // signIn runs before launch so the app starts signed in and syncs the profile and the
        // rating flag at start.
        signIn(phone)
        launch()
        waitUntil { AppPreferences.userInfo.firstName == "Ann" }
        assertEquals("Lee", AppPreferences.userInfo.lastName)
        assertTrue(AppPreferences.isInAppReviewEnabled)
    }


    @Test
    fun helpLinkOpensChatAsGuest() { // AUTH-05, shown after a failed login
        backend.state().accountOrCreate(phone).password = "secret"
        val login = submitLogin("wrong")
        // The help link appears only after the failed password login.
        waitUntil { login.view<View>(ResourceIds.intercomHelpTextView).isShown }
        login.tap(ResourceIds.intercomHelpTextView)
        // Opening chat from the login screen registers a guest whose name starts with Guest and
        // who has an empty user id, with the Home view opened.
        waitUntil { Intercom.client().attributes?.name?.startsWith("Guest") == true }
        assertEquals("", Intercom.client().userId)
        assertEquals("Home", Intercom.client().opened)
    }

    @Test
    fun termsLinksOpenPages() { // AUTH-06: no custom-tabs provider here -> in-app web view
        launch()
        waitUntil { topFragment() is LoginFragment }
        val hint = (topFragment() as LoginFragment).view<TextView>(ResourceIds.hintText)
        // The hint text holds two clickable spans; the second opens the second terms page.
        val links = (hint.text as Spanned).getSpans(0, hint.text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        links[1].onClick(hint)
        waitUntil { topFragment() is WebViewFragment }
        // The web view receives that page's URL in its url argument.
        assertEquals(activity.getString(R.string.terms_second_link_url), topFragment()!!.requireArguments().getString("url"))
    }

    @Test
    fun languageChosenFromLogin() { // AUTH-07 -> SETTINGS-08
        launch()
        waitUntil { topFragment() is LoginFragment }
        (topFragment() as LoginFragment).tap(ResourceIds.changeLanguageLayout)
        waitUntil { topFragment() is ChooseLanguageFragment }
        val chooser = topFragment() as ChooseLanguageFragment
        val list = chooser.binding!!.recyclerView
        // Finds the row's text view under the list, then climbs to the nearest ancestor with a
        // click listener; it fails with the list's texts if the language is absent.
        fun row(text: String): View {
            fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            var v = find(list) ?: error("no $text in " + screenTexts(list))
            while (!v.hasOnClickListeners()) v = v.parent as View
            return v
        }
        // The clock moves past the tap throttle before each click, because these clicks bypass
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        row("Русский").performClick()
        // Choosing a language enables the confirm button.
        assertTrue(chooser.binding!!.confirmLanguageChangeButton.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        chooser.binding!!.confirmLanguageChangeButton.performClick()
        assertEquals("ru", AppPreferences.language)
        // Confirming stores "ru" and finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
