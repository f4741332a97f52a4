/*
 * Hosts the shuttle list screen as Compose UI inside a fragment and turns the view model's one-off
 * events into fragment transitions. The composable gets ShuttleListViewModel through Hilt, renders
 * its uiState with ShuttleListScreen, and hands every screen callback except dismissal to a
 * top-level helper that calls into that view model. Events arrive on eventFlow:
 * OpenStandardShuttle opens the in-city route list with the event's route groups, title and
 * currency, and OpenShuttleBook opens booking for a single line id. The screen's dismiss action
 * and the system back button both go through navigateBack.
 */
package am.quanoza.main.presentation.shuttle.shuttlelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.collectLatest
import app.fragment.transition.TransitionType
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.replaceFragmentWhenResumed
import app.fragment.transition.showNewOrderOrHome
import app.lazylist.ShuttleListScreen
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import app.shuttle.model.ShuttleCardModel
import app.shuttle.model.ShuttleLineDetailsModel
import theme.AppTheme
import am.quanoza.main.presentation.shuttle.book.ShuttleBookFragment
import am.quanoza.main.presentation.shuttle.shuttleincity.ShuttleInCityListFragment

/**
 * Hilt generates Hilt_ShuttleListFragment, which performs the injection, and the Fragment::class
 * argument names the type that this generated base class extends.
 */
@AndroidEntryPoint(Fragment::class)
class ShuttleListFragment : Hilt_ShuttleListFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is tied to the fragment's view lifecycle rather than to the
            // fragment. It is disposed when the view is destroyed, for example when the fragment
            // goes onto the back stack, and a new one is built on the next onCreateView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // hiltViewModel() scopes the view model to the nearest ViewModelStoreOwner,
                    // here the fragment, so the same instance survives recomposition and
                    // configuration changes.
                    val viewModel: ShuttleListViewModel = hiltViewModel()
                    // Collection pauses while the lifecycle is below STARTED, and each new uiState
                    // value recomposes the screen.
                    val state by viewModel.uiState.collectAsStateWithLifecycle()
                    // Navigate on one-off events emitted by the view model
                    LaunchedEffect(Unit) {
                        // Keyed on Unit, this effect starts once per composition. collectLatest
                        // cancels the handling of an earlier event if a newer one arrives before
                        // that handling finishes.
                        viewModel.eventFlow.collectLatest { event ->
                            when (event) {
                                is ShuttleListEvent.OpenStandardShuttle -> {
                                    this@ShuttleListFragment.replaceFragmentWhenResumed(
                                        fragment = ShuttleInCityListFragment.create(
                                            routeGroups = event.lineList,
                                            title = event.title,
                                            currencyCode = event.currency
                                        )
                                    )
                                }

                                is ShuttleListEvent.OpenShuttleBook -> {
                                    // Booking passes SHARED_AXIS_Y explicitly, while the
                                    // standard-shuttle branch omits the argument and so uses the
                                    // helper's default transition.
                                    this@ShuttleListFragment.replaceFragmentWhenResumed(
                                        fragment = ShuttleBookFragment.createForLine(event.lineId),
                                        defaultTransactionType = TransitionType.SHARED_AXIS_Y
                                    )
                                }
                            }
                        }
                    }
                    ShuttleListScreen(
                        state = state,
                        onDismiss = { navigateBack() },
                        onBookClick = { onBookClick(viewModel, it) },
                        onLineClick = { onLineClick(viewModel, it) },
                        onFavoriteAdded = { onFavoriteAdded(viewModel, it) },
                        onFavoriteRemoved = { onFavoriteRemoved(viewModel, it) },
                        onQueryChanged = { onQueryChanged(viewModel, it) },
                        onRefresh = { onRefresh(viewModel) },
                        onRetry = { onRetry(viewModel) },
                        onLoadMore = { onLoadMore(viewModel) }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses take the same exit as the screen's onDismiss callback, so both leave the
        // screen the same way.
        addBackPressedCallback { navigateBack() }
    }

    private fun navigateBack() {
        showNewOrderOrHome()
    }

    companion object Factory {
        /**
         * Takes no arguments, because the screen reads everything it shows from its view model's
         * state.
         */
        fun create(): ShuttleListFragment = ShuttleListFragment()
    }
}

/**
 * The raw query text reaches the view model on every change, with no trimming or debouncing done
 * here.
 */
private fun onQueryChanged(viewModel: ShuttleListViewModel, query: String) {
    viewModel.search(query)
}

private fun onRefresh(viewModel: ShuttleListViewModel) {
    viewModel.expandSelected()
}

private fun onRetry(viewModel: ShuttleListViewModel) {
    viewModel.collapseSelected()
}

private fun onLoadMore(viewModel: ShuttleListViewModel) {
    viewModel.enableSearch()
}

/**
 * Card clicks go through handleIntent as a ShuttleListIntent instead of calling a dedicated
 * view-model method.
 */
private fun onBookClick(viewModel: ShuttleListViewModel, item: ShuttleCardModel) {
    viewModel.handleIntent(ShuttleListIntent.CardClicked(item))
}

/**
 * Line clicks likewise become an intent that carries the clicked line's details model.
 */
private fun onLineClick(viewModel: ShuttleListViewModel, line: ShuttleLineDetailsModel) {
    viewModel.handleIntent(ShuttleListIntent.LineClicked(line))
}

private fun onFavoriteAdded(viewModel: ShuttleListViewModel, item: Long) {
    viewModel.selectShuttle(item)
}

private fun onFavoriteRemoved(viewModel: ShuttleListViewModel, item: Long) {
    viewModel.selectShuttle(item)
}
