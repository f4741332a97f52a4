/*
 * Shows the in-city shuttle list as a Compose screen. The composition gets its view model through
 * hiltViewModel, renders ShuttleInCityListScreen from uiState and passes user intents to onIntent.
 * A LaunchedEffect listens to the view model's events and turns each navigation effect into a
 * fragment replacement with ShuttleBookFragment. The screen's back button and the system back
 * press both go through popBack. The companion's create function writes the route groups, title
 * and currency into the arguments and leaves out every key whose value is null.
 */
package am.quanoza.main.presentation.shuttle.shuttleincity

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import am.quanoza.main.presentation.shuttle.book.ShuttleBookFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import app.fragment.transition.TransitionType
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.replaceFragmentWhenResumed
import theme.AppTheme

@AndroidEntryPoint(Fragment::class)
class ShuttleInCityListFragment : Hilt_ShuttleInCityListFragment() {
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val viewModel: ShuttleInCityViewModel = hiltViewModel()
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

                    // Keyed on Unit, so the collector starts once when this content enters the
                    // composition and does not restart on recomposition. collectLatest cancels the
                    // handling of an event if a newer one arrives first.
                    LaunchedEffect(Unit) {
                        viewModel.events.collectLatest { event ->
                            when (event) {
                                is ShuttleInCityListEffect.NavigateToShuttleBook -> {
                                    replaceFragmentWhenResumed(
                                        fragment = ShuttleBookFragment.createForLine(event.lineId),
                                        defaultTransactionType = TransitionType.SHARED_AXIS_Y
                                    )
                                }
                            }
                        }
                    }

                    ShuttleInCityListScreen(
                        uiState = uiState,
                        onBackClick = { popBack() },
                        onIntent = viewModel::onIntent
                    )
                }
            }
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback { popBack() }
    }
    
    private fun popBack() {
        popFragmentsOrFinish()
    }

    companion object {
        /**
         * Public, unlike the route map fragment's keys, so code outside this class can read the
         * entries that create writes.
         */
        const val ARG_SHUTTLE_ROUTE_GROUPS = "arg_shuttle_route_groups"
        const val ARG_SHUTTLE_TITLE = "arg_shuttle_title"
        const val ARG_SHUTTLE_CURRENCY = "arg_shuttle_currency"

        fun create(
            routeGroups: List<Parcelable>?,
            title: String?,
            currencyCode: String?
        ) = ShuttleInCityListFragment().apply {
            arguments = Bundle().apply {
                // An empty list is stored the same as no groups at all.
                val groups = routeGroups?.takeIf { it.isNotEmpty() }
                if (groups != null) {
                    // putParcelableArrayList needs an ArrayList, so the groups are copied into
                    // one. When there were no groups, readers find the key missing.
                    putParcelableArrayList(ARG_SHUTTLE_ROUTE_GROUPS, ArrayList(groups))
                }
                // A null title or currency is not written at all, so readers see a missing key
                // instead of a stored null.
                if (title != null) {
                    putString(ARG_SHUTTLE_TITLE, title)
                }
                if (currencyCode != null) {
                    putString(ARG_SHUTTLE_CURRENCY, currencyCode)
                }
            }
        }
    }
}
