/*
 * Turns a map point into an address for a callback and mirrors the account's coordinates into a
 * state flow. lookupAddress collects reverse-geocode results on the IO dispatcher and calls the
 * callback on Main for each result. observeAccount collects account status on IO and emits a
 * LatLng or null into state. The two paths share no state, so they may be called in either order.
 */
package app.address

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import am.quanoza.main.data.repository.account.AccountRepository
import resource.Resource
import app.geocode.GeocodeRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.alneria.sdk.coordinates.GeoPoint

@HiltViewModel
class GeoCodeViewModel @Inject constructor(
    private val accountRepository: AccountRepository, private val geoCodeRepository: GeocodeRepository
) : ViewModel() {

    /**
     * Stays null until a Success with data arrives, and any later non-success status sets it back
     * to null.
     */
    private val mutableState: MutableStateFlow<LatLng?> = MutableStateFlow(null)
    val state: StateFlow<LatLng?> = mutableState

    fun lookupAddress(location: GeoPoint, callback: (String?) ->Unit){

        viewModelScope.launch(Dispatchers.IO) {
            // The callback fires once per emission, so a caller may first get null for Loading and
            // then the address.
            geoCodeRepository.reverseGeocode(location.latitude.value, location.longitude.value).collect {
                when (it) {
                    is Resource.Error, is Resource.ErrorString, Resource.Idle -> viewModelScope.launch(Dispatchers.Main) {
                        callback(null)
                    }
                    is Resource.Loading -> viewModelScope.launch(Dispatchers.Main) {
                        callback(null)
                    }
                    is Resource.Empty -> viewModelScope.launch(Dispatchers.Main) {
                        callback(null)
                    }
                    is Resource.Success -> viewModelScope.launch(Dispatchers.Main) {
                        val data = it.data
                        // A Success with null data never calls the callback.
                        if (data != null) {
                            val address = data.address
                            // An unresolved result or a null or blank address, such as "  ",
                            // yields the fixed text instead.
                            if (data.isUnresolved || address == null || address.isBlank()) {
                                callback("Unknown address")
                            } else {
                                callback(address)
                            }
                        }
                    }
                }
            }
        }
    }

    fun observeAccount(){
        viewModelScope.launch(Dispatchers.IO){
            accountRepository.getAccountStatus().collect{
                when (it) {
                    is Resource.Error, is Resource.ErrorString, Resource.Idle -> mutableState.emit(null)
                    is Resource.Loading -> mutableState.emit(null)
                    is Resource.Empty -> mutableState.emit(null)
                    is Resource.Success ->if(it.data == null){mutableState.emit(null) }else mutableState.emit(LatLng(it.data.lat, it.data.lng))
                }
            }
        }
    }

}
