package app.location

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import ru.alneria.sdk.map.CameraState

/**
 * The home map's camera state: HomeFragment writes every change, the new-order panel and the
 * parking points read it. The last state is replayed to a new reader.
 */
object DispatcherHolder {
    private val stateFlow = MutableSharedFlow<CameraState>(replay = 1, extraBufferCapacity = 1)

    fun onStateChanged(state: CameraState) {
        stateFlow.tryEmit(state)
    }

    fun getStateFlow(): SharedFlow<CameraState> = stateFlow
}
