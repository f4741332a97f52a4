/*
 * Builds the shuttle line list state once from navigation arguments and turns line taps into
 * one-off navigation effects. The saved-state arguments are read at construction into a fixed
 * uiState. onIntent maps each LineClicked to a NavigateToShuttleBook effect on the events flow,
 * which the screen must be collecting to receive it.
 */
package am.quanoza.main.presentation.shuttle.shuttleincity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.model2.ShuttleLineGroup
import app.shuttle.model.ShuttleRoutGroupDetailsModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import shuttle.incity.ui.ShuttleInCityListUiState

@HiltViewModel
class ShuttleInCityViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing route-group argument gives an empty list, and a group with null lines gets an
     * empty line list, so the screen never receives null lists.
     */
    private val routeGroups: List<ShuttleLineGroup> =
        savedStateHandle.get<ArrayList<ShuttleRoutGroupDetailsModel>>("arg_shuttle_route_groups")
            ?.map { ShuttleLineGroup(it.name, it.lines.orEmpty()) }
            .orEmpty()
    private val title: String? = savedStateHandle.get<String?>("arg_shuttle_title")
    private val currency: String? = savedStateHandle.get<String?>("arg_shuttle_currency")

    /**
     * The state is built once here and never written again, so later changes to saved state do not
     * reach the screen.
     */
    private val mutableUiState = MutableStateFlow(ShuttleInCityListUiState(routeGroups, title, currency))
    val uiState: StateFlow<ShuttleInCityListUiState> = mutableUiState

    /**
     * With no replay, an effect emitted while nothing collects is dropped. The one-slot buffer
     * lets tryEmit succeed while a collector is still handling the previous effect, but a further
     * effect emitted while that slot is full is dropped.
     */
    private val intentChannel = MutableSharedFlow<ShuttleInCityListEffect>(
        replay = 0,
        extraBufferCapacity = 1,
    )
    val events: SharedFlow<ShuttleInCityListEffect> = intentChannel.asSharedFlow()

    fun onIntent(intent: ShuttleInCityIntent) {
        when (intent) {
            is ShuttleInCityIntent.LineClicked -> intentChannel.tryEmit(
                ShuttleInCityListEffect.NavigateToShuttleBook(
                    lineId = intent.lineId,
                    title = intent.lineName,
                )
            )
        }
    }

    companion object
}
