/*
 * Turns the repository's maintenance status stream into one UI state flow with a live countdown.
 * Construction starts collecting the stream, and each success writes the message and retry moment,
 * then restarts a ticker. The ticker recomputes the remaining seconds every second until they
 * reach zero. The collector and the ticker both write the same state flow through update.
 */
package maintenance2

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import resource.Resource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.maintenance.MaintenanceDetailsModel

import maintenance3.MaintenanceRepository

import app.ui.util.MainActivityRestarter

@HiltViewModel
class MaintenanceViewModel @Inject constructor(
    private val maintenanceRepository: MaintenanceRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(MaintenanceUiState())
    /**
     * This is a read-only view for the UI; only this class writes through _uiState.
     */
    val uiState: StateFlow<MaintenanceUiState> = _uiState.asStateFlow()

    /**
     * This keeps the one running ticker so that a newer status, or clearing the ViewModel, can
     * cancel it.
     */
    private var countdownJob: Job? = null

    init {
        observeStatus()
    }

    private fun observeStatus() {
        countdownJob?.cancel()
        viewModelScope.launch(Dispatchers.Main) {
            _uiState.update { it.copy(isLoading = true) }
            maintenanceRepository.observeMaintenanceStatus().collect { result ->
                when (result) {
                    is Resource.Success -> updateFromStatus(result.data)
                    is Resource.Empty,
                    is Resource.Loading,
                    is Resource.Error -> _uiState.update { it.copy(isLoading = false) }
                    else -> {}
                }
            }
        }
    }

    /**
     * A null status clears the message and retry time, and startCountdown(null) then stops any
     * running ticker.
     */
    private fun updateFromStatus(status: MaintenanceDetailsModel?) {
        val retryAt = status?.retryAfterEpochSeconds
        val remaining = calculateRemainingSeconds(retryAt)

        _uiState.update {
            it.copy(
                isLoading = false,
                message = status?.message,
                retryAfterEpochSeconds = retryAt,
                remainingSeconds = remaining
            )
        }

        startCountdown(retryAt)
    }

    // Refreshes the remaining time once per second until the retry moment is reached
    private fun startCountdown(retryAt: Long?) {
        countdownJob?.cancel()
        if (retryAt == null) return
        // MutableStateFlow.update is atomic, so this background ticker and the main-thread
        // collector can both change the state without losing fields.
        countdownJob = viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                val remaining = calculateRemainingSeconds(retryAt)
                _uiState.update { it.copy(remainingSeconds = remaining) }
                // Stopping at zero leaves 0 as the last value; with retryAt three seconds ahead,
                // it emits 3, 2, 1 and then 0.
                if (remaining == null || remaining <= 0L) {
                    break
                }
                delay(1000)
            }
        }
    }

    // Seconds left until the given epoch second, never negative; null when no valid time is known
    private fun calculateRemainingSeconds(retryAt: Long?): Long? {
        retryAt ?: return null
        // Zero or negative epoch values are treated as unknown; for example, retryAt 1000 at now
        // 990 gives 10, and at now 1005 gives 0.
        if (retryAt <= 0L) return null
        val nowSeconds = System.currentTimeMillis() / 1000
        val diff = retryAt - nowSeconds
        return if (diff > 0) diff else 0L
    }

    fun formatDuration(totalSeconds: Long): String {
        val safeSeconds = if (totalSeconds < 0) 0L else totalSeconds
        val hours = safeSeconds / 3600
        val minutes = (safeSeconds % 3600) / 60
        val seconds = safeSeconds % 60
        // For example, 3725 becomes 01:02:05, and hours are not wrapped, so 90000 becomes
        // 25:00:00.
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun openMaintenanceInfo(context: Context) {
        // The caller's context is passed straight through, and the ViewModel keeps no reference to
        // it.
        MainActivityRestarter.restartMainActivity(context)
    }

    override fun onCleared() {
        super.onCleared()
        // This stops the ticker loop together with the ViewModel.
        countdownJob?.cancel()
    }
}
