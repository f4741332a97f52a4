/*
 * Exposes paged notifications and sends delete and mark-as-read requests to the repository, each
 * in an IO coroutine tied to viewModelScope. Success callbacks run on the main dispatcher and fire
 * only on Resource.Success; other results are dropped. Ids in notificationIdsState are batched:
 * after 800 ms with no new value, the set goes to markAsRead and the state is cleared.
 */
package app.notifications2

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.notifications.NotificationModel
import notification4.NotificationRepository
import resource.Resource

@HiltViewModel
class NotificationViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository
) : ViewModel() {

    /**
     * Holds the ids waiting to be marked as read; the debounced collector started in init reads
     * it.
     */
    val notificationIdsState = MutableStateFlow<Set<String>>(emptySet())

    fun getNotifications(): Flow<PagingData<NotificationModel>> {
        // cachedIn keeps loaded pages in viewModelScope, so collectors of this returned flow share
        // them until the ViewModel is cleared.
        return notificationRepository.getNotifications().cachedIn(viewModelScope)
    }

    fun deleteNotifications(deleteNotificationsIds: Set<String>, onDeleted: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            notificationRepository.deleteNotifications(deleteNotificationsIds.toList())
                .collect { result ->
                    when (result) {
                        is Resource.Success -> {
                            withContext(Dispatchers.Main) {
                                onDeleted()
                            }
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * Passes an empty id list with the force flag to the repository's markAsRead; onReadSuccess
     * runs on Main once per Success result.
     */
    fun fetchNotifications(force: Boolean, onReadSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            notificationRepository
                .markAsRead(emptyList(), force)
                .collect { result ->
                    when (result) {
                        is Resource.Success -> {
                            withContext(Dispatchers.Main) {
                                onReadSuccess()
                            }
                        }

                        else -> {}
                    }
                }
        }
    }

    init {
        // Batch ids collected within 800 ms, mark them as read, then reset the batch
        viewModelScope.launch(Dispatchers.IO) {
            notificationIdsState
                .debounce(800)
                .collectLatest {
                    // markAsRead launches its own coroutine, so a newer batch cancelling this
                    // block does not cancel the request already started.
                    markAsRead(it)
                    notificationIdsState.value = emptySet()
                }
        }
    }

    fun markAsRead(readNotificationsIds: Set<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            notificationRepository.markAsRead(readNotificationsIds.toList()).collect { }
        }
    }

}
