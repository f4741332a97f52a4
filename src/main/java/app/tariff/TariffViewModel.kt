/*
 * Loads one tariff by id and exposes it as a StateFlow for the UI. fetchTariff collects the
 * repository flow on the IO dispatcher inside viewModelScope. A private collector forwards only
 * successful, non-null results into the shared mutable state. All other resource states are
 * ignored, so state keeps its last value.
 */
package app.tariff

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.PaymentApi2
import app.api.ValueMapper
import resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tariff2.SyveViaFareModel

@HiltViewModel
class TariffViewModel @Inject constructor(
       tariffRepository: ValueMapper,
       val paymentRepository: PaymentApi2
) : ViewModel() {

  private val tariffRepository: ValueMapper = tariffRepository

  /**
   * Stays null until the first successful result arrives.
   */
  private val mutableState: MutableStateFlow<SyveViaFareModel?> = MutableStateFlow(null)
  val state: StateFlow<SyveViaFareModel?> = mutableState

  fun fetchTariff(tariffId: Long) {
    // Each call launches a separate collection, and all of them are cancelled when the ViewModel
    // is cleared.
    viewModelScope.launch(Dispatchers.IO) {
      tariffRepository.findById(tariffId).collect(TariffStateCollector(this@TariffViewModel))
    }
  }


  private class TariffStateCollector(
      private val viewModel: TariffViewModel
  ) : FlowCollector<Resource<SyveViaFareModel>> {
    override suspend fun emit(resource: Resource<SyveViaFareModel>) {
      handleState(resource)
    }

    private suspend fun handleState(resource: Resource<SyveViaFareModel>) {
      when (resource) {
        is Resource.Loading, is Resource.Empty, is Resource.Error, is Resource.ErrorString, Resource.Idle -> {
          // Do nothing
        }

        is Resource.Success -> resource.data?.let {
          // Reached only for Success with non-null data.
          viewModel.mutableState.emit(it)
        }
      }
    }
  }
}
