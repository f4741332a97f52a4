package am.quanoza.main

import am.quanoza.main.presentation.auth.LoginFragment
import am.quanoza.main.presentation.main.home.HomeFragment
import am.quanoza.main.presentation.maintanance.NetworkDisabledFragment
import am.quanoza.main.presentation.maintenance.MaintenanceDetailsFragment
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.session3.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * START: the launcher activity routes to login, home or the no-network screen, and the shell
 * reacts to the backend (token refresh, maintenance). Run alone, it is the README's start command:
 * it prints what each start shows.
 */
class StartTest : AppRun() {
    @Test
    fun freshInstallShowsLogin() {
        launch()
        waitUntil { topFragment() is LoginFragment }
        println("START fresh install shows: " + screenTexts())
    }

    @Test
    fun signedInShowsHomeMapAndReloadsActiveOrders() {
        signIn()
        launch()
        waitUntil { shows<HomeFragment>() }
        println("START signed in shows: " + screenTexts())
        waitUntil { backend.requests().any { it.contains("customers/orders/active") } }
    }

    @Test
    fun offlineShowsNoNetworkScreen() {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null) // offline
        launch()
        waitUntil { topFragment() is NetworkDisabledFragment }
    }

    @Test
    fun expiringTokenIsRefreshedBeforeRouting() {
        backend.state().tokenLifetimeSeconds = 30 // within the refresh leeway
        signIn()
        val old = SessionManager.resolveAccessToken()
        backend.state().tokenLifetimeSeconds = 3600
        launch()
        waitUntil { shows<HomeFragment>() }
        assertTrue(backend.requests().any { it.contains("auth/refreshToken") })
        assertNotEquals(old, SessionManager.resolveAccessToken())
    }

    @Test
    fun maintenanceAnswerOpensMaintenanceScreen() {
        signIn()
        backend.state().maintenanceMessage = "Back soon"
        launch()
        waitUntil { activity.supportFragmentManager.fragments.any { it is MaintenanceDetailsFragment } }
        // The screen is drawn by Compose: it shows what the maintenance host answers.
        waitUntil { backend.requests().contains("GET /maintenance/api/data") }
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is MaintenanceDetailsFragment })
    }
}
