package analytics

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Screen analytics of HomeFragment; what onScreenCreated logged is not in the tree. */
@HiltViewModel
class AnalyticsViewModel @Inject constructor() : ViewModel() {
    fun onScreenCreated() {}
}
