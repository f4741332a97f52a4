/*
 * Keeps the map screen's UI state as four read-only StateFlows, each backed by a private
 * MutableStateFlow: map padding, the selected JwtUser, an untyped attachment list and the current
 * Screen. Callers observe the public flows and change them only through the setters. The is*
 * checks read mapState's value at the moment they are called.
 */
package app.screen

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import user.JwtUser
import ru.alneria.sdk.map.Padding

class MapStateViewModel : ViewModel() {
    private val mutablePadding = MutableStateFlow(Padding())
    val padding: StateFlow<Padding> = mutablePadding

    private val mutableSelection = MutableStateFlow<JwtUser?>(null)
    val selection: StateFlow<JwtUser?> = mutableSelection

    private val mutableAttachments = MutableStateFlow<List<*>?>(null)
    val attachments: StateFlow<List<*>?> = mutableAttachments

    private val mutableMapState = MutableStateFlow<Screen?>(null)
    val mapState: StateFlow<Screen?> = mutableMapState

    /**
     * Every one of these checks returns false until setMapState is first called, because mapState
     * starts as null.
     */
    fun isOrderSearching() = mapState.value == Screen.ORDER_SEARCHING
    fun isOrder() = mapState.value == Screen.ORDER
    fun isNewOrder() = mapState.value == Screen.NEW_ORDER
    fun isTariffs() = mapState.value == Screen.TARIFFS

    fun setSelection(e: JwtUser?) {
        if (e != mutableSelection.value) {
            mutableSelection.value = e
        }
    }

    fun setMapState(mapState: Screen) {
        mutableMapState.value = mapState
    }

    fun setAttachments(list: List<*>?) {
        mutableAttachments.value = list
    }

    fun setPadding(padding: Padding) {
        mutablePadding.value = padding
    }
}
