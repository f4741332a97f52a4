/*
 * Supplies tips screens with nearby companies and branch groups. In init, companyTips and
 * groupTips are wired to repository flows, and they change only through those flows. The load
 * methods resolve a location, query GeoCalculator on IO, and pass successful results to the
 * repository save calls rather than to the state flows. Selected company and group ids are
 * broadcast through the two shared flows.
 */
package tips

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.geo.GeoCalculator
import app.model4.BranchGroupModel
import app.model4.ClosestCompaniesModel
import app.model4.TipsCompanyDetailsModel
import app.repository.ClosestCompanyRepository
import app.repository.GroupRepository
import app.session2.LocationProvider
import app.session3.AppPreferences
import resource.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class TipsViewModel @Inject constructor(
    private val tipsRepository: GeoCalculator, private val tipsCompanyRepository: ClosestCompanyRepository,
    private val tipsGroupRepository: GroupRepository

) : ViewModel() {
    /**
     * Starts as an empty list, so collectors have a value before the repository first emits.
     */
    private val _companyTips = MutableStateFlow<List<*>>(
        emptyList<TipsCompanyDetailsModel>()
    )
    val companyTips: StateFlow<List<*>> = _companyTips
    private val _groupTips = MutableStateFlow<List<*>>(
        emptyList<BranchGroupModel>()
    )
    val groupTips: StateFlow<List<*>> = _groupTips
    /**
     * Has no replay and no buffer. An id emitted while nothing collects is dropped, and emit
     * suspends until every collector receives it.
     */
    private val _groupIdFlow = MutableSharedFlow<Long>()

    val groupIdFlowPublic = _groupIdFlow
    private val _companyIdFlow = MutableSharedFlow<Long>()
    val companyIdFlowPublic = _companyIdFlow


    /**
     * Both collections run for the ViewModel's lifetime and are cancelled with viewModelScope.
     */
    init {

        tipsCompanyRepository.getClosestCompanies().onEach {
            _companyTips.value = it

        }.launchIn(viewModelScope)
        tipsGroupRepository.getGroups().onEach {
            _groupTips.value = it

        }.launchIn(viewModelScope)
    }

    /**
     * The location arrives through a callback and may be null. fetchCompanyTipsAt then falls back
     * to stored coordinates.
     */
    fun loadCompanyTipsNearby() {

        val locationProvider = LocationProvider
        locationProvider.requestLastLocation {
            fetchCompanyTipsAt(it)
        }
    }

    private fun fetchCompanyTipsAt(location: Location?) {
        // Without a current location, the last stored one is used
        val lat = location?.latitude ?:
                AppPreferences.instance.lastLocationModel.lat


        // Latitude and longitude fall back independently, but a non-null location supplies both.
        val lng = location?.longitude ?:
                AppPreferences.instance.lastLocationModel.lng

        // Only a Success with non-null data is saved. Every other Resource state, and a Success
        // with null data, is skipped without an error.
        viewModelScope.launch(Dispatchers.IO) {
            tipsRepository.computeDistance(lat, lng)
                .collect {
                    when (it) {
                        is Resource.Success -> {
                            val list = it.data ?: return@collect
                            // The save runs in its own coroutine, so collection goes on without
                            // waiting for it.
                            saveCompanyTips(list)
                        }

                        else -> {}
                    }
                }

        }
    }

    /**
     * The result goes to the caller instead of a state flow. The callback runs on the main thread
     * once for each non-null Success the flow emits.
     */
    fun fetchNearbyTips(startMillis:Long, endMillis:Long, onSuccessCallback:(TipsCompanyDetailsModel)->Unit) {

        viewModelScope.launch(Dispatchers.IO) {
            tipsRepository.computeDurationMillis(   startMillis,   endMillis)
                .collect {
                    when (it) {
                        is Resource.Success -> {
                            val data = it.data ?: return@collect
                            withContext(Dispatchers.Main) {
                                onSuccessCallback.invoke(data)
                            }
                        }

                        else -> {}
                    }
                }

        }
    }

    /**
     * allGroupText becomes the label of the id 0 entry that is prepended to the fetched groups.
     */
    fun loadTextTipsNearby(allGroupText: String) {

        val locationProvider = LocationProvider
        locationProvider.requestLastLocation {

            fetchTextTipsAt(allGroupText,it)
        }
    }

    private fun fetchTextTipsAt(text: String,location: Location?) {

        val lat =location?.latitude ?:
                AppPreferences.instance.lastLocationModel.lat
        val lng = location?.longitude?:
                AppPreferences.instance.lastLocationModel.lng
        viewModelScope.launch(Dispatchers.IO) {
            tipsRepository.computeBearing(lat, lng)
                .collect {
                    when (it) {
                        is Resource.Success -> {
                            // toMutableList copies the data, so the insert below leaves it.data
                            // unchanged. For example, three returned groups are saved as four.
                            val list = it.data?.toMutableList() ?: return@collect
                            // The "all groups" entry with id 0 goes first
                            list.add(
                                0, BranchGroupModel(
                                    id = 0,
                                    group = text
                                )
                            )
                            saveGroupTips(list)
                        }

                        else -> {}
                    }
                }

        }
    }


    private fun saveCompanyTips(companies: List<ClosestCompaniesModel>) {
        viewModelScope.launch(Dispatchers.IO) {
            tipsCompanyRepository.saveClosestCompanies(companies)
        }
    }

    private fun saveGroupTips(companies: List<BranchGroupModel>) {
        viewModelScope.launch(Dispatchers.IO) {
            tipsGroupRepository.saveGroups(companies)
        }
    }

    /**
     * Emits in a new coroutine, so the caller never suspends even while a collector is slow.
     */
    fun publishCompanyId(itemId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            _companyIdFlow.emit(itemId)
        }
    }

    /**
     * Like publishCompanyId, but for group ids, which go to groupIdFlowPublic.
     */
    fun publishGroupId(itemId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            _groupIdFlow.emit(itemId)
        }
    }

}
