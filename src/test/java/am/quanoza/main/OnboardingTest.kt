/*
 * Drives the onboarding-area screens through a real activity under Robolectric: each test seeds
 * the backend's state, launches a screen, acts on its views or view models, and checks what the
 * views show, which activity was started next, or what the backend recorded. `all` and `find`
 * search the whole fragment tree, child managers included, so sheets and pages nested inside other
 * screens are reached. `privateBinding` reads a fragment's `binding` field by reflection when no
 * public accessor exists. The restart flag is cleared after every test because the maintenance and
 * no-network tests end by restarting MainActivity.
 */
package am.quanoza.main

import am.quanoza.main.presentation.addresses.SingleAddressFragment
import am.quanoza.main.presentation.intro.IntroSlideWebViewPageFragment
import am.quanoza.main.presentation.intro.OnboardingBottomSheetFragment
import app.model.response2.PhraseResponseModel
import app.onboarding.model.OnboardingActionModel
import app.onboarding.model.OnboardingPageModel
import app.onboarding.model.OnboardingTopicModel
import app.onboarding.model.OnboardingTopicsModel
import app.onboarding.model2.OnboardingPageType
import app.ride.RideViewModel
import app.ui.binding.FragmentOnboardingBottomSheetBinding
import onboarding.OnBoardingViewModel
import onboarding2.OnboardingActionRequestBody
import am.quanoza.main.presentation.location.LocationPermissionFragment
import am.quanoza.main.presentation.main.MainActivity
import am.quanoza.main.presentation.main.home.HomeFragment
import am.quanoza.main.presentation.maintanance.NetworkDisabledFragment
import am.quanoza.main.presentation.maintenance.MaintenanceDetailsFragment
import am.quanoza.main.presentation.survey.SurveyBottomSheetFragment
import am.quanoza.main.app.models.SliderData
import am.quanoza.main.app.models.SliderPage
import am.quanoza.main.app.models.SliderPages
import am.quanoza.main.app.screens.intro.IntroSliderActivity
import app.ui.binding.IntroSliderBinding
import onboarding.IntroConfig
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.resources.ResourceIds
import app.ui.binding.PagerScreenBinding
import app.ui.util.MainActivityRestarter
import com.google.gson.JsonObject
import maintenance2.MaintenanceViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** ONBOARDING: survey, feedback, maintenance, no-network and location-permission screens. */
class OnboardingTest : AppRun() {
    /**
     * The account these tests sign in as; survey and onboarding answers are read back from this
     * account's record in the backend.
     */
    private val phone = "+37491000001"

    /**
     * Runs after every test, pass or fail, so a restart begun by one test does not carry over into
     * the next.
     */
    @After
    fun resetRestart() {
        MainActivityRestarter.isRestarting = false
    }

    /**
     * The list is depth-first with each parent before its children, so `last` in the helpers below
     * picks the deepest or most recently added match.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * Waits until a fragment of type T is resumed anywhere in the tree, then returns the last one;
     * fragments that are added but not yet resumed are skipped, so the caller's views are ready to
     * use.
     */
    private inline fun <reified T : Fragment> find(): T {
        waitUntil { all(activity.supportFragmentManager).any { it is T && it.isResumed } }
        return all(activity.supportFragmentManager).last { it is T && it.isResumed } as T
    }

    /**
     * getDeclaredField looks only at the fragment's own class, not its superclasses. The cast is
     * unchecked, so a wrong B fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <B> Fragment.privateBinding(): B =
        javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(this) as B

    @Test
    fun maintenanceScreenCountsDownToRetryAndRestarts() { // ONBOARDING-04
        signIn(phone)
        // Set before launch, so the first maintenance check already finds the message and the
        // retry delay.
        backend.state().maintenanceMessage = "Back soon"
        backend.state().maintenanceRetryAfterSeconds = 600
        launch()
        val screen = find<MaintenanceDetailsFragment>()
        // Drawn by Compose: its state is read from the screen's view model.
        val model = ViewModelProvider(screen)[MaintenanceViewModel::class.java]
        waitUntil { model.uiState.value.message == "Back soon" }
        // The countdown starts from 600 s; the range allows up to ten seconds to pass between
        // launch and this read.
        assertTrue(model.uiState.value.remainingSeconds!! in 590L..600L)
        // 600 s is 0 h 10 min 0 s, written as hours:minutes:seconds.
        assertEquals("00:10:00", model.formatDuration(600))
        model.openMaintenanceInfo(activity) // the Retry button's action
        // The retry closes this activity and starts a new MainActivity in its place.
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun noNetworkScreenOpensSettingsAndRestartsWhenOnline() { // ONBOARDING-05
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        // Removing the active network's capabilities makes the device read as offline when the app
        // starts.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null) // offline
        launch()
        val screen = find<NetworkDisabledFragment>()
        tap(screen.binding!!.button)
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(activity).nextStartedActivity.action)
        // Opening the system panel leaves the screen in place; it waits for the network to come
        // back.
        assertTrue(!activity.isFinishing)
        // The active network now reports internet capability, so the next availability callback
        // sees a connection.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the activity watches the network 2 s after start
        // The test calls every registered callback's onAvailable itself; the restart is what this
        // drives.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        waitUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun locationRefusedOpensAddressPicker() { // ONBOARDING-06
        // The account gets a password so the password sign-in path below can be used.
        backend.state().accountOrCreate(phone).apply { password = "secret"; firstName = "Ann"; lastName = "Lee" }
        launch()
        waitUntil { activity.findViewById<View>(ResourceIds.phoneNumberEditText)?.isShown == true }
        tap(activity.findViewById<View>(ResourceIds.loginWithPasswordTextView)!!)
        activity.findViewById<EditText>(ResourceIds.passwordEditText)!!.setText("secret")
        activity.findViewById<EditText>(ResourceIds.phoneNumberEditText)!!.setText(phone)
        activity.findViewById<CheckBox>(ResourceIds.checkBox)!!.isChecked = true
        tap(activity.findViewById<View>(ResourceIds.signInButton)!!)
        val screen = find<LocationPermissionFragment>()
        tap(screen.binding!!.acceptButton)
        // The last permission request is answered with a denial for each requested permission, in
        // the same order. The request code is reused so the activity can match the result to its
        // request.
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(android.Manifest.permission.ACCESS_FINE_LOCATION))
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Runs pending main-looper work, so the dialog shown after the denial is added before it
        // is searched.
        idle()
        // The rationale dialog: "cancel" falls back to picking a start address by hand.
        val dialogRoot = (all(activity.supportFragmentManager).last { it is androidx.fragment.app.DialogFragment } as androidx.fragment.app.DialogFragment).dialog!!.window!!.decorView
        // The matching text view may not hold the click listener itself, so the loop climbs its
        // parents until one does.
        var cancel: View = find(dialogRoot, activity.getString(R.string.cancel))!!
        while (!cancel.hasOnClickListeners()) cancel = cancel.parent as View
        tap(cancel)
        find<SingleAddressFragment>()
    }

    @Test
    fun surveyFromRemoteActionSendsAnswers() { // ONBOARDING-02
        // A localized phrase with only the English text set.
        fun phrase(text: String) = JsonObject().apply { addProperty("en", text) }
        // Two questions, ids 11 and 12, each rated out of 5, with no description and no free-text
        // message.
        listOf(11L, 12L).forEach { id ->
            backend.state().surveyQuestions.add(JsonObject().apply {
                add("question", phrase("Question $id")); addProperty("rate_count", 5); add("description", null)
                addProperty("has_message", false); addProperty("question_id", id)
                add("low_rating_text", phrase("Bad")); add("high_rating_text", phrase("Great"))
            })
        }
        signIn(phone)
        // Started with the "survey" remote action instead of through launch(), so the survey sheet
        // opens without any navigation on screen.
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("remoteAction", "survey")
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val sheet = find<SurveyBottomSheetFragment>()
        waitUntil { backend.requests().any { it.startsWith("GET /main/customers/general/surveys") } }
        val b = sheet.privateBinding<PagerScreenBinding>()
        waitUntil { find(sheet.requireView(), "Question 11") != null }
        // Next stays disabled until a rating is chosen.
        assertFalse(b.nextButton.isEnabled) // no rating yet
        tap(find(sheet.requireView(), "4")!!) // rating 4 of 5
        assertTrue(b.nextButton.isEnabled)
        tap(b.nextButton)
        // The secondary button skips the second question instead of rating it.
        tap(b.secondaryButton) // skip the second question
        // The answers list is read once and then polled, so the test depends on it being the same
        // list the backend appends to.
        val answers = backend.state().account(phone).answers
        waitUntil { answers.size == 2 }
        assertEquals(listOf(11L, 12L), answers.map { it.get("question_id").asLong })
        assertEquals("completed", answers[0].get("status").asString)
        assertEquals(4, answers[0].get("rate").asInt)
        assertEquals("skipped", answers[1].get("status").asString)
        // After the last answer the sheet removes itself, and the home screen is left showing.
        waitUntil { !sheet.isAdded }
        assertTrue(shows<HomeFragment>())
    }

    @Test
    fun onboardingCarouselReportsTheChosenAction() { // ONBOARDING-01
        signIn(phone)
        launch()
        val home = find<HomeFragment>()
        // One topic, id 7, with two pages: rich text, then a web page. Its action titled "Start"
        // carries "open_tariffs", which the backend should receive back.
        val topics = OnboardingTopicsModel(listOf(OnboardingTopicModel(7, listOf(
            OnboardingPageModel(PhraseResponseModel(en = "<b>Welcome</b>"), emptyList(), OnboardingPageType.GENERAL),
            OnboardingPageModel(PhraseResponseModel(en = "https://company.example/tour"), null, OnboardingPageType.WEB_VIEW),
        ), OnboardingActionModel("Start", "open_tariffs"), false)))
        // Put on the home screen as its launcher does (OnboardingLauncher of the older home design, the
        // program's only opener): topics into the shared model, the sheet's actions to the ride model.
        ViewModelProvider(activity)[OnBoardingViewModel::class.java].setOnBoardingData(topics)
        // The sheet's listener forwards the chosen action to the ride model's submitOnboarding,
        // which is how the answer reaches the backend.
        val ride = ViewModelProvider(activity)[RideViewModel::class.java]
        val sheet = OnboardingBottomSheetFragment.newInstance()
        sheet.listener = object : OnboardingBottomSheetFragment.OnResultListener {
            override fun onResult(request: OnboardingActionRequestBody) = ride.submitOnboarding(request)
        }
        // Shown on the home screen's child manager, so `all` finds it and its pages.
        sheet.show(home.childFragmentManager, OnboardingBottomSheetFragment::class.java.simpleName)
        idle()
        val b = sheet.privateBinding<FragmentOnboardingBottomSheetBinding>()
        waitUntil { find(sheet.requireView(), "Welcome") != null }
        // Moves to the second page, the web view.
        tap(b.nextButton)
        val web = find<IntroSlideWebViewPageFragment>().binding!!.contentLayout
        assertEquals("https://company.example/tour", shadowOf(web).lastLoadedUrl) // an address is loaded, not shown as text
        // The large start button sends the topic's action through the listener.
        tap(b.getStartedBigButton)
        val answers = backend.state().account(phone).answers
        waitUntil { answers.size == 1 }
        // Both the action and topic 7 come back in the recorded answer.
        assertEquals("open_tariffs", answers[0].get("action").asString)
        assertEquals(7, answers[0].get("topic_id").asInt)
    }

    @Test
    fun olderIntroSliderShowsItsSlidesAndFinishes() { // OTHER-VERSION-07
        // Started as its opener (the older version's IntroSliderBuilder) starts it: the pages in "slider_data".
        val pages = listOf("Order in one tap", "Pay by card").mapIndexed { i, title ->
            SliderPage("s$i", null, title, "Slide $i", R.color.kerpak_slide_background)
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), IntroSliderActivity::class.java)
            .putExtra("slider_data", SliderData(SliderPages(pages), IntroConfig.firstIntroKey()))
        val intro = Robolectric.buildActivity(IntroSliderActivity::class.java, intent).setup().get()
        // The layout is bound from the first child of the activity's content view.
        val b = IntroSliderBinding.bind(intro.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        waitUntil { find(b.root, "Order in one tap") != null }
        // One dot per page.
        assertEquals(2, b.dotsContainer.childCount)
        // On the first page only Skip is shown; on the last page only Start is shown.
        assertTrue(b.skipButton.isShown && !b.startButton.isShown)
        // The page is set directly on the pager; idle lets the page-change handling update the
        // buttons and dots.
        b.viewPager.currentItem = 1
        idle()
        assertTrue(b.startButton.isShown && !b.skipButton.isShown)
        assertTrue(b.dotsContainer.getChildAt(1).isSelected && !b.dotsContainer.getChildAt(0).isSelected)
        tap(find(b.root, "Start")!!) // the button as the user reads it
        assertTrue(intro.isFinishing)
        // Mistake its code checks for: started without slides.
        assertThrows(IllegalArgumentException::class.java) { Robolectric.buildActivity(IntroSliderActivity::class.java).setup() }
    }
}
